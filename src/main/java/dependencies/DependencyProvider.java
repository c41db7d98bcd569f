package dependencies;

/**
 * What app.di.DependencyHolder is built on: the base dependencies it is handed. It asks for none of them by name.
 */
public interface DependencyProvider {
}
