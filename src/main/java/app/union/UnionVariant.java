/*
 * Contract for a versioned, described union variant that reports its TypeRef kind.
 */
package app.union;

import app.schema.Described;
import app.schema.Versioned;

public interface UnionVariant extends Versioned, Described {

    TypeRef kind();
}
