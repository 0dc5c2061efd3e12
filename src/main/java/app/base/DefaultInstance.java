/*
 * One shared instance, created when the class loads and reached through instance.
 */
package app.base;

public final class DefaultInstance extends ChannelFilterWithChannels {

    public static final DefaultInstance instance = new DefaultInstance();
}
