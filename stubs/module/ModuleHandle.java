// Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult.
package module;

public class ModuleHandle {
}
