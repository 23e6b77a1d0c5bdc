/*
 * Turns the picker's React Native options map into ordered buttons, each holding a title and the
 * action string returned when it is picked. fromOptions is the only way to fill the list.
 * getTitles and getActions then give two parallel lists, so index i of one belongs with index i of
 * the other. The cancel button is kept apart and is always built, with a null title when the
 * option is absent.
 */
package unnamed;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's buttons from its options: take a photo ("takePhotoButtonTitle"), choose from the library
 * ("chooseFromLibraryButtonTitle"), then each of "customButtons" ({name, title}); a button whose title is
 * not given is left out. The cancel button's title is "cancelButtonTitle".
 */
public class PickerButtons {
    public static class Button {
        public final String title;
        public final String action;

        Button(String title, String action) {
            this.title = title;
            this.action = action;
        }
    }

    public Button cancelButton;
    private final List<Button> buttons = new ArrayList<>();

    public static PickerButtons fromOptions(ReadableMap options) {
        PickerButtons result = new PickerButtons();
        result.add(options, "takePhotoButtonTitle", "photo");
        result.add(options, "chooseFromLibraryButtonTitle", "library");
        if (OptionsUtils.hasValue(options, "customButtons")) {
            ReadableArray custom = options.getArray("customButtons");
            for (int i = 0; i < custom.size(); i++) {
                ReadableMap button = custom.getMap(i);
                // A custom button's action is its name, so the caller tells custom picks apart by
                // that string.
                result.add(button, "title", button.getString("name"));
            }
        }
        result.cancelButton = new Button(OptionsUtils.hasValue(options, "cancelButtonTitle")
                ? options.getString("cancelButtonTitle") : null, "cancel");
        return result;
    }

    private void add(ReadableMap options, String titleKey, String action) {
        if (OptionsUtils.hasValue(options, titleKey)) {
            buttons.add(new Button(options.getString(titleKey), action));
        }
    }

    /**
     * Built fresh on each call, so editing the returned list leaves the buttons unchanged.
     */
    public List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        for (Button button : buttons) {
            titles.add(button.title);
        }
        return titles;
    }

    public List<String> getActions() {
        List<String> actions = new ArrayList<>();
        for (Button button : buttons) {
            actions.add(button.action);
        }
        return actions;
    }
}
