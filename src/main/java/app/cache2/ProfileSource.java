/*
 * Extends ProfileRegistry by also reporting a ContentType through getEntityType.
 */
package app.cache2;

public interface ProfileSource extends ProfileRegistry {

    ContentType getEntityType();

}
