/*
 * Contract for an open SQLite database that compiles SQL text into prepared statements and can be
 * closed.
 */
package app.sqlite;

public interface SqliteConnection extends AutoCloseable {
    SqliteStatement prepare(String sql);
}
