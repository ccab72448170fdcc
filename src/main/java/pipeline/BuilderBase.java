/*
 * build() builds the config from getConfig(), casts it to Config and passes it to the subclass's
 * create.
 */
package pipeline;

public abstract class BuilderBase implements Pipeline.Builder {

    @Override
    public final Pipeline build() {
        // Throws ClassCastException if the built object is not a Config.
        return create((Config) getConfig().build());
    }

    protected abstract Pipeline create(Config config);

}
