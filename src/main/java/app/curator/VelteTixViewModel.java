package app.curator;

import app.cache.SharedHandler;
import app.logfile.TaggedLogger;
import app.main2.ThemeAwareBase;
import app.playlists3.Curator;
import app.tasks2.MultiModeTask;
import app.ui.action.ShareHelper;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import yf.D_2;
import yf.t_2;

public final class VelteTixViewModel extends ThemeAwareBase {

    public SharedHandler store;

    public ShareHelper prefs;

    public MultiModeTask session;

    public Curator curator;
    public final ArrayList items;
    public boolean loading;
    public boolean showFooter;
    public int loadState;

    public final MutableLiveData mutableNavigation;
    public final MutableLiveData navigation;

    public final MutableLiveData mutableDetailItems;
    public final MutableLiveData detailItems;

    public final String screenTitle;

    public final TaggedLogger logger = new TaggedLogger("VelteTixViewModel", null, null, 14);

    public VelteTixViewModel() {
        // tag3 is assigned here even though it is declared further down; getLogTag returns it.
        tag3 = "VelteTixViewModel";
        loading = true;
        items = new ArrayList<>();
        mutableDetailItems = new MutableLiveData();
        // detailItems and navigation are the same objects as their mutable fields.
        detailItems = mutableDetailItems;
        screenTitle = "Curator Details";
        mutableNavigation = new MutableLiveData();
        navigation = mutableNavigation;
    }

    @Override
    public final String getScreenName() {
        return screenTitle;
    }

    @Override
    public final String getLogTag() {
        return tag3;
    }

    public final String tag3;

    public static final List buildItems(VelteTixViewModel viewModel) {
        List rows = viewModel.items;
        Curator curator = viewModel.curator;
        // Without a curator nothing is shown, not even the header or footer.
        if (curator == null) {
            return D_2.a;
        }
        // The header always comes first, then the loaded rows, and the footer last only while
        // showFooter is set.
        ArrayList result = t_2.i(new ListRow[]{new CuratorHeaderItem(curator)});
        if (!rows.isEmpty()) {
            result.addAll(rows);
        }
        if (viewModel.showFooter) {
            result.add(LoadingItem.INSTANCE);
        }
        return result;
    }
}
