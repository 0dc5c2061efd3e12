/*
 * Stores a target, a payload and an int, then routes them by mode to one of fifteen composable
 * calls when invoked. The calls cover channel items, panel, list and grid item content, query
 * result grids, screens, labels, paywall legal and duration text, followed shows, slot value
 * provision, wrapped composables and content slots. Modes 0 to 13 have their own branches, and any
 * other value falls to the content slot call. The constructors differ only in argument order and
 * types. Each branch casts target and payload back, so a mode must be built with the matching
 * objects or the cast fails.
 */
package app.ui;

import app.channels.ChannelItem;

import app.data.schedule.Show;

import app.database.query.ChannelViewModel;
import app.database.query.QueryResult;

import app.premium.ui.PaywallContent;

import app.ui4.FollowingShowsComposables;

import composable.ComposeWrapper;

import content.ContentBinder;

import grid.GridContent;

import invalidation.InvalidationScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import list.ListContent;

import modifier.Modifier;

import org.joda.time.Duration;

import panel.PanelContent;

import runtime.ComposableLambdas;
import runtime.ComposeSlot;
import runtime.Composer;

import screens.ResultGrid;
import screens.StateHolderScreen;

import app.state2.ListState;

import slots.ContentSlot;

import views.ViewBindings;

public final class DispatchLambda implements Function2 {
    /**
     * The second argument, whose type depends on mode: a click callback, a row list, a string, a
     * show, a content function and so on.
     */
    public final Object payload;
    /**
     * In most branches these are caller changed flags that get bit 0 set and are then updated. In
     * modes 1 to 3 they are the int passed first to itemContent, and in modes 6 and 8 they are a
     * separate trailing argument.
     */
    public final int flags;
    public final Object target;
    // Selects which composable the stored target and payload are passed to.
    public final int mode;

    public DispatchLambda(Object target, Object payload, int flags, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.flags = flags;
    }

    /**
     * Used with a ContentBinder target; it takes flags before payload but fills the same fields as
     * the first constructor.
     */
    public DispatchLambda(ContentBinder binder, int flags, Object payload, int changed, int mode) {
        this.mode = mode;
        this.target = binder;
        this.flags = flags;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                ChannelItem channelItem = (ChannelItem)target;
                Function0 onClick = (Function0)payload;
                // Bit 0 is set before the update, so flags 6 is passed to the update as 7.
                int itemFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                ChannelComponents.ChannelItem(channelItem, onClick, (Composer)composer, itemFlags);
                return Unit.INSTANCE;
            case 1:
                PanelContent panelContent = (PanelContent)target;
                // Item content receives flags as its first argument and an update of the value 1
                // as its changed value; modes 2 and 3 follow the same shape.
                int panelFlags = ComposableLambdas.updateChangedFlags(1);
                panelContent.itemContent(flags, payload, (Composer)composer, panelFlags);
                return Unit.INSTANCE;
            case 2:
                ListContent listContent = (ListContent)target;
                int listFlags = ComposableLambdas.updateChangedFlags(1);
                listContent.itemContent(flags, payload, (Composer)composer, listFlags);
                return Unit.INSTANCE;
            case 3:
                GridContent gridContent = (GridContent)target;
                int gridFlags = ComposableLambdas.updateChangedFlags(1);
                gridContent.itemContent(flags, payload, (Composer)composer, gridFlags);
                return Unit.INSTANCE;
            case 4:
                QueryResult queryResult = (QueryResult)target;
                List rows = (List)payload;
                int resultFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                ResultGrid.render(queryResult, rows, (Composer)composer, resultFlags);
                return Unit.INSTANCE;
            case 5:
                ListState listState = (ListState)target;
                ComposeWrapper screenContent = (ComposeWrapper)payload;
                int screenFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                StateHolderScreen.render(listState, screenContent, (Composer)composer, screenFlags);
                return Unit.INSTANCE;
            case 6:
                Modifier labelModifier = (Modifier)target;
                String labelText = (String)payload;
                // Here flags is forwarded as a separate final argument and the changed value is
                // built from 1 alone; mode 8 does the same.
                ViewBindings.labelText(labelModifier, labelText, (Composer)composer, ComposableLambdas.updateChangedFlags(1), flags);
                return Unit.INSTANCE;
            case 7:
                int legalFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                // The dedicated constructor takes the two callbacks in this same order, payload
                // then target, and always sets mode 7.
                PaywallContent.LegalText((Function0)payload, (Function0)target, (Composer)composer, legalFlags);
                return Unit.INSTANCE;
            case 8:
                PaywallContent.DurationText((Duration)target, (Modifier)payload, (Composer)composer,
                        ComposableLambdas.updateChangedFlags(1), flags);
                return Unit.INSTANCE;
            case 9:
                ChannelViewModel viewModel = (ChannelViewModel)target;
                ComposeWrapper scopeContent = (ComposeWrapper)payload;
                int scopeFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                InvalidationScope.render(viewModel, scopeContent, (Composer)composer, scopeFlags);
                return Unit.INSTANCE;
            case 10:
                Modifier showModifier = (Modifier)target;
                Show show = (Show)payload;
                int showFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                FollowingShowsComposables.showTitleAndDescription(showModifier, show, (Composer)composer, showFlags);
                return Unit.INSTANCE;
            case 11:
                ComposeSlot slot = (ComposeSlot)target;
                Function2 slotContent = (Function2)payload;
                int slotFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                ComposableLambdas.provideValue(slot, slotContent, (Composer)composer, slotFlags);
                return Unit.INSTANCE;
            case 12:
                ComposeSlot[] slots = (ComposeSlot[])target;
                Function2 slotsContent = (Function2)payload;
                int slotsFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                ComposableLambdas.provideValues(slots, slotsContent, (Composer)composer, slotsFlags);
                return Unit.INSTANCE;
            case 13:
                ComposeWrapper wrapper = (ComposeWrapper)target;
                // Unlike the other branches, bit 0 is set on the updated value rather than on its
                // input, so it is present in wrapperChanged whatever the update returns.
                int wrapperFlags = ComposableLambdas.updateChangedFlags(flags);
                int wrapperChanged = wrapperFlags | 1;
                wrapper.invokeComposable(payload, (Composer)composer, wrapperChanged);
                return Unit.INSTANCE;
            default:
                // Any mode above 13, or a negative one, lands here.
                ContentSlot contentSlot = (ContentSlot)target;
                int contentFlags = ComposableLambdas.updateChangedFlags(flags | 1);
                contentSlot.content(payload, (Composer)composer, contentFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the flags as the fourth argument, after a separate changed int.
     */
    public DispatchLambda(Object target, Object payload, int changed, int flags, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.flags = flags;
    }

    public DispatchLambda(Function0 payload, Function0 target, int flags) {
        this.mode = 7;
        this.payload = payload;
        this.target = target;
        this.flags = flags;
    }
}
