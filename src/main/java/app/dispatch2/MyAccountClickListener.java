/*
 * Click listener for the account screen whose constructor id picks what a tap does. Most branches
 * get the fragment's view model, cast its navigation object to StoreDestination, and move its
 * NavController to a fixed destination id. Some of these also pass a Bundle of arguments. One
 * branch instead starts a FavoritesPlaylistLoader through G_2.w in a scope built from the view
 * model.
 */
package app.dispatch2;

import androidx.navigation.NavController;

import Sf.l_2;

import Vf.G_2;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.S_2;

import activity.StoreDestination;

import app.billing.flow.NavigationUtils;
import app.settings.ui.FavoritesPlaylistLoader;
import app.settings.ui.MyAccountViewModel;

import com.obrezo.app.ui.settings.MyAccountFragment;

public final class MyAccountClickListener implements View.OnClickListener {

    public MyAccountClickListener(MyAccountFragment myAccountFragment, int i) {
        this.$r8$classId = i;
        this.this$0 = myAccountFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$r8$classId;
        MyAccountFragment myAccountFragment = this.this$0;
        // Ids 0 to 4 have their own branch, and any other id, such as 5, takes the default branch,
        // which calls navigateTo with destination 2131361926.
        switch (i) {
            case 0: {
                l_2[] kPropertyArr = MyAccountFragment.$$delegatedProperties;
                StoreDestination storeDestination = (StoreDestination) myAccountFragment.getViewModel().getNavigation();
                NavController navController = storeDestination.navController;
                Bundle bundle = new Bundle();
                bundle.putString("tab", "followed");
                // tag and play are put with null values, so the destination's Bundle contains
                // those keys, holding null, rather than lacking them.
                bundle.putString("tag", null);
                bundle.putString("play", null);
                NavigationUtils.navigate(storeDestination, navController, 2131361924, bundle);
                return;
            }
            // Branches 1 and 3 both pass filterKey "followed" but target different destinations,
            // 2131361922 and 2131361920. Branch 3 also adds isPostPurchaseOpening.
            case 1: {
                l_2[] kPropertyArr = MyAccountFragment.$$delegatedProperties;
                StoreDestination storeDestination = (StoreDestination) myAccountFragment.getViewModel().getNavigation();
                NavController navController = storeDestination.navController;
                Bundle bundle = new Bundle();
                bundle.putString("filterKey", "followed");
                NavigationUtils.navigate(storeDestination, navController, 2131361922, bundle);
                return;
            }
            case 2: {
                l_2[] kPropertyArr = MyAccountFragment.$$delegatedProperties;
                ((StoreDestination) myAccountFragment.getViewModel().getNavigation()).navController.c(2131361921, null, null);
                return;
            }
            case 3: {
                l_2[] kPropertyArr = MyAccountFragment.$$delegatedProperties;
                StoreDestination storeDestination = (StoreDestination) myAccountFragment.getViewModel().getNavigation();
                NavController navController = storeDestination.navController;
                Bundle bundle = new Bundle();
                bundle.putString("filterKey", "followed");
                // The flag is fixed to false for taps handled by this listener.
                bundle.putBoolean("isPostPurchaseOpening", false);
                NavigationUtils.navigate(storeDestination, navController, 2131361920, bundle);
                return;
            }
            case 4: {
                l_2[] kPropertyArr = MyAccountFragment.$$delegatedProperties;
                MyAccountViewModel viewModel = myAccountFragment.getViewModel();
                // getClass() makes this line throw NullPointerException if the view model is null,
                // so nothing is launched in that case.
                viewModel.getClass();
                // The loader goes to G_2.w together with S_2.g(viewModel) and 3, the same call
                // shape the cast handlers use with playbackScope.
                G_2.w(S_2.g(viewModel), null, null, new FavoritesPlaylistLoader(viewModel, null), 3);
                return;
            }
            default: {
                l_2[] kPropertyArr = MyAccountFragment.$$delegatedProperties;
                StoreDestination storeDestination = (StoreDestination) myAccountFragment.getViewModel().getNavigation();
                storeDestination.navigateTo(storeDestination.navController, 2131361926);
                return;
            }
        }
    }

    public final int $r8$classId;
    public final MyAccountFragment this$0;
}
