// Stand-in for the platform app framework's event posted when the signed-in user's personal info changed.
package unnamed;

public class PersonalInfoEventModel {
    private final String field;

    public PersonalInfoEventModel(String field) {
        this.field = field;
    }

    /** Which info changed (nickname, avatar, ...). */
    public String getField() {
        return field;
    }
}
