/*
 * Wraps one MutableState and, when invoked with no arguments, writes or reads it in a way chosen
 * by mode. Mode 0 sets it to true, and modes 1 and 2 wrap a stored one-argument function in a new
 * panel or list model. Mode 3 calls a stored function and returns its result as a ContentBinder.
 * The remaining modes return the stored value cast to its expected type, and modes 6 to 8 refuse
 * null.
 */
package app.ui;

import content.ContentBinder;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import list.ListModel;

import logging.Log;

import panel.PanelModel;

import runtime.ComposeState;
import runtime.MutableState;

import source.ListSource;

import style.ContentStyle;

public final class StateReader implements Function0 {
    public final MutableState state;
    // Selects how the held state is read or updated.
    public final int mode;

    public StateReader(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                // A new PanelModel is built on every call, so two calls never return the same
                // object; mode 2 behaves the same way.
                return new PanelModel((Function1) this.state.getValue());
            case 2:
                return new ListModel((Function1) this.state.getValue());
            case 3:
                return (ContentBinder)((Function0) this.state.getValue()).invoke();
            case 4:
                // Only this branch tolerates a missing state, returning null instead of reading
                // it.
                ComposeState current = this.state;
                return current != null ? (List)current.getValue() : null;
            case 5:
                Boolean flag = (Boolean) state.getValue();
                // The cast keeps null, so a state holding null yields null here.
                return flag;
            case 6:
                ContentStyle firstStyle = (ContentStyle) state.getValue();
                if (firstStyle != null) {
                    return firstStyle;
                } else {
                    // A null style sends the message to Log.fail and then throws
                    // KotlinNothingValueException; modes 7 and 8 do the same.
                    Log.fail("Required value was null.");
                    throw new KotlinNothingValueException();
                }
            case 7:
                ContentStyle secondStyle = (ContentStyle) state.getValue();
                if (secondStyle != null) {
                    return secondStyle;
                } else {
                    Log.fail("Required value was null.");
                    throw new KotlinNothingValueException();
                }
            case 8:
                ContentStyle thirdStyle = (ContentStyle) this.state.getValue();
                if (thirdStyle != null) {
                    return thirdStyle;
                } else {
                    Log.fail("Required value was null.");
                    throw new KotlinNothingValueException();
                }
            default:
                return (ListSource) this.state.getValue();
        }
    }
}
