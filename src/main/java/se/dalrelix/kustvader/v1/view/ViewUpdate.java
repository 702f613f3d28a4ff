/*
 * Contract for pushing a new string value into a view.
 */
package se.dalrelix.kustvader.v1.view;

public interface ViewUpdate {

    public void update(String value);

}
