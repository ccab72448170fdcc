/*
 * Contract for a named schema that exposes its union schema and kind.
 */
package app.union;

import app.schema.Named;
import app.schema.Schema;

public interface UnionType extends Schema, Named {

    UnionSchema schema();

    TypeRef kind();
}
