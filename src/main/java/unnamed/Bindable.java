/*
 * Pairs an SQL string with bind, which receives the SqlStatement to work on.
 */
package unnamed;

public interface Bindable {

    String getSql();

    void bind(SqlStatement sqlStatement);

}
