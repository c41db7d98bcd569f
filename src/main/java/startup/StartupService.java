package startup;

/**
 * The start-up work that the application injector builder exposes (ApplicationInjectorBuilder.getStartupService).
 */
public interface StartupService {
}
