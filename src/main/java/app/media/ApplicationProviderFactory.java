/*
 * Lazily supplies one of two application-level objects through a single Function0, picking which
 * by the integer given at construction. Selector 0 builds a Navigation and fills its two fields
 * from the application's AppComponent, so that component must already be obtainable when this
 * runs. Any other selector builds a brand-new AppComponent from a fixed list of modules plus the
 * application. The stored application is the only state.
 */
package app.media;

import app.adapters.AnalyticsModule;
import app.adapters.ApplicationModule;
import app.adapters.FindChannelByIdContinuation;
import app.adapters.LocalDataSourceProvider;
import app.adapters.RemoteConfigModule;
import app.cast.CastStatusUseCase;
import app.core2.DispatchHelper;
import app.core2.MiscAdapter;
import app.coroutine.TrackInfoManager;
import app.di3.AppComponent;
import app.mappers.AsyncMapper;
import app.network.AppActivityStatusManager;
import app.network2.CacheFactory;
import app.network2.SearchFactory;
import app.networking.NetworkFactory;
import app.providers.ProviderFactory;

import com.obrezo.app.ObreZoApplication;

import kotlin.jvm.functions.Function0;

public final class ApplicationProviderFactory implements Function0 {
    /**
     * Chooses the invoke branch: 0 yields a Navigation, every other value yields an AppComponent.
     */
    public final int $r8$classId;
    public final ObreZoApplication f$0;

    public ApplicationProviderFactory(ObreZoApplication obreZoApplication, int i) {
        this.$r8$classId = i;
        this.f$0 = obreZoApplication;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                int i = ObreZoApplication.initialStatus;
                Navigation navigation = new Navigation();
                AppComponent appComponent = this.f$0.getAppComponent();
                // The provider result is cast to TrackInfoManager, so a provider returning another
                // type fails here with ClassCastException.
                navigation.trackInfoManager = (TrackInfoManager) appComponent.referralProvider.get();
                // A new CastStatusUseCase is built on each invoke, wrapping whatever
                // emptyConfigProvider returns at that moment.
                navigation.castStatusUseCase = new CastStatusUseCase((AppActivityStatusManager) appComponent.emptyConfigProvider.get());
                return navigation;
            default:
                int i2 = ObreZoApplication.initialStatus;
                // Each call makes a separate AppComponent. The arguments are positional, so
                // reordering one changes which slot it fills. This branch never calls
                // getAppComponent, so it does not depend on a component existing yet.
                return new AppComponent(new FindChannelByIdContinuation(21), new MiscAdapter(26), new MiscAdapter(27), new ProviderFactory(27), new AsyncMapper(27), new ProviderFactory(28), new AsyncMapper(28), new DispatchHelper(29), new MiscAdapter(29), new AsyncMapper(29), new AnalyticsModule(0), new FindChannelByIdContinuation(0), new LocalDataSourceProvider(1), new RemoteConfigModule(1), new AnalyticsModule(2), new FindChannelByIdContinuation(2), new ApplicationModule(), new LocalDataSourceProvider(3), new RemoteConfigModule(4), new AnalyticsModule(5), new LocalDataSourceProvider(5), new RemoteConfigModule(5), new AnalyticsModule(6), new LocalDataSourceProvider(6), new FindChannelByIdContinuation(7), new RemoteConfigModule(7), new FindChannelByIdContinuation(8), new LocalDataSourceProvider(8), new RemoteConfigModule(8), new NetworkFactory(), new LocalDataSourceProvider(11), new SearchFactory(), new CacheFactory(), new LocalDataSourceProvider(16), this.f$0);
        }
    }
}
