/*
 * Contract for a prepared statement: parameters are bound by index, step advances through result
 * rows, columns are read by index, and reset readies the statement for another run.
 */
package app.sqlite;

public interface SqliteStatement extends AutoCloseable {
    void bindDouble(double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindText(int index, String value);

    int getColumnCount();

    String getColumnName(int index);

    String getColumnText(int index);

    double getDouble(int index);

    long getLong(int index);

    boolean isBusy();

    boolean isNull(int index);

    void reset();

    boolean step();
}
