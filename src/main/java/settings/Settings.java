/*
 * Adds no members to Store; it is that contract under another name.
 */
package settings;

import storage.Store;

public interface Settings extends Store {

}
