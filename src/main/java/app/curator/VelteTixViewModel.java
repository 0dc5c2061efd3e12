/*
 * Backs a curator details screen by holding the loaded curator, its loaded rows and paging flags;
 * buildItems turns these into the list to display. The navigation and detail-item live data are
 * exposed through second fields that point at the same objects as the mutable ones. The screen
 * name and log tag are fixed strings set in the constructor.
 */
package app.curator;

import app.logfile.TaggedLogger;
import app.main2.ThemeAwareBase;
import app.playlists3.Curator;
import app.ui.action.ShareHelper;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import curators.GetCuratorPlaylistsUseCase;
import curators.GetCuratorUseCase;
import kotlin.collections.CollectionsKt;

public final class VelteTixViewModel extends ThemeAwareBase {

    public GetCuratorUseCase getCuratorUseCase;

    public GetCuratorPlaylistsUseCase getCuratorPlaylistsUseCase;

    /** Shares the curator page. */
    public ShareHelper shareHelper;

    public Curator curator;
    /**
     * Rows loaded so far; buildItems copies them into a new list and never changes this one.
     */
    public final ArrayList items;
    public boolean loading;
    public boolean showFooter;
    public int loadState;

    public final MutableLiveData mutableNavigation;
    public final MutableLiveData navigation2;

    public final MutableLiveData mutableDetailItems;
    public final MutableLiveData detailItems;

    public final String screenTitle;

    public final TaggedLogger logger = new TaggedLogger("VelteTixViewModel", null, null);

    public VelteTixViewModel() {
        tag3 = "VelteTixViewModel";
        loading = true;
        items = new ArrayList<>();
        mutableDetailItems = new MutableLiveData();
        // detailItems and navigation2 are the same objects as their mutable fields.
        detailItems = mutableDetailItems;
        screenTitle = "Curator Details";
        mutableNavigation = new MutableLiveData();
        navigation2 = mutableNavigation;
    }

    @Override
    public final String getScreenName() {
        return screenTitle;
    }

    @Override
    public final String getAnalyticsSection() {
        return null;
    }

    @Override
    public final String getLogTag() {
        return tag3;
    }

    public final String tag3;

    /**
     * Example: with a curator set, three rows and showFooter true, the result has five entries:
     * the header, the three rows, then the loading item.
     */
    public static final List<ListRow> buildItems(VelteTixViewModel viewModel) {
        List rows = viewModel.items;
        Curator curator = viewModel.curator;
        // Without a curator the screen gets an empty list, even when rows are loaded.
        if (curator == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList result = CollectionsKt.arrayListOf(new ListRow[]{new CuratorHeaderItem(curator)});
        if (!rows.isEmpty()) {
            result.addAll(rows);
        }
        if (viewModel.showFooter) {
            result.add(LoadingItem.INSTANCE);
        }
        return result;
    }
}
