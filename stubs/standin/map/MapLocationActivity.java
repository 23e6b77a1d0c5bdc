// Stand-in for the map SDK's location picker (route "map_location_setting"), which can't run here: a plain
// screen with an address field and latitude/longitude fields; OK answers them with result code 10001.
package standin.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.ModuleApp;

/**
 * Opens with the caller's extras "lat", "lng" (doubles) and "address"; OK answers the fields under the same
 * names. A latitude out of -90..90, a longitude out of -180..180, a number that does not parse or an empty
 * address is refused on its field.
 */
public class MapLocationActivity extends Activity {

    /** The answer's result code, which the callers compare. */
    public static final int RESULT_LOCATION = 10001;

    private EditText address;
    private EditText latitude;
    private EditText longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        address = field("address", "Address", in.getStringExtra("address"), InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitude = field("lat", "Latitude", String.valueOf(in.getDoubleExtra("lat", 0)), number);
        longitude = field("lng", "Longitude", String.valueOf(in.getDoubleExtra("lng", 0)), number);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setTag("ok");
        ok.setOnClickListener(v -> answer());
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(address);
        page.addView(latitude);
        page.addView(longitude);
        page.addView(ok);
        setContentView(page);
    }

    private EditText field(String tag, String hint, String value, int inputType) {
        EditText e = new EditText(this);
        e.setTag(tag);
        e.setHint(hint);
        e.setInputType(inputType);
        e.setText(value == null ? "" : value);
        return e;
    }

    private void answer() {
        String where = address.getText().toString().trim();
        Double lat = number(latitude, 90);
        Double lng = number(longitude, 180);
        if (where.isEmpty()) {
            address.setError(address.getHint());
        }
        if (where.isEmpty() || lat == null || lng == null) {
            return;
        }
        setResult(RESULT_LOCATION, new Intent().putExtra("lat", lat).putExtra("lng", lng).putExtra("address", where));
        finish();
    }

    /** The field's number when it parses and lies within -limit..limit; otherwise the field shows an error. */
    private static Double number(EditText field, double limit) {
        try {
            double v = Double.parseDouble(field.getText().toString().trim());
            if (Math.abs(v) <= limit) {
                return v;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        field.setError(field.getHint());
        return null;
    }

    /** The route: the screen opens for a result on the calling activity, with the route's extras. */
    public static final class Route extends ModuleApp {
        @Override
        public void route(Context context, String target, Bundle bundle, int requestCode) {
            ((Activity) context).startActivityForResult(new Intent(context, MapLocationActivity.class).putExtras(bundle), requestCode);
        }
    }
}
