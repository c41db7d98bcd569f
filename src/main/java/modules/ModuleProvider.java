package modules;

/**
 * The app's feature modules, handed to the application component's Factory.
 */
public interface ModuleProvider {
}
