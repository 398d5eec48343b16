package home;

/**
 * The launcher's application-wide state, held by ui.input.AppContainer.
 */
public class LauncherState {
}
