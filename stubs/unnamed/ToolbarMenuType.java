// Stand-in for the platform app framework's toolbar menu kinds (the app names it under this package).
package unnamed;

public enum ToolbarMenuType {
    SCAN,
    ADD,
    MORE
}
