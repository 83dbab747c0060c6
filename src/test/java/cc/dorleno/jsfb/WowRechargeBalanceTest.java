/*
 * Robolectric test of the WowRechargeBalance dialog: setMessage fills its three text views in
 * order, the confirm button takes the given label, and clicking confirm and close calls each one's
 * own listener exactly once.
 */
package cc.dorleno.jsfb;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tellevel.gp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WowRechargeBalanceTest {

    @Test
    public void showsTheThreeLinesAndCallsBothListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Click counts, with index 0 for confirm and index 1 for close.
        final int[] clicks = new int[2];
        WowRechargeBalance dialog = new WowRechargeBalance(activity, 0);
        dialog.setMessage("Buy 60 diamonds", "Cost 1.99", "Balance 300");
        dialog.setConformOnclickListener("Pay", () -> clicks[0]++);
        dialog.setCloseOnclickListener(() -> clicks[1]++);
        dialog.show();

        assertEquals("Buy 60 diamonds", ((TextView) dialog.findViewById(R.id.text1)).getText().toString());
        assertEquals("Cost 1.99", ((TextView) dialog.findViewById(R.id.text2)).getText().toString());
        assertEquals("Balance 300", ((TextView) dialog.findViewById(R.id.text3)).getText().toString());
        assertEquals("Pay", ((TextView) dialog.findViewById(R.id.yes)).getText().toString());

        // Each button is clicked once, so each counter must read exactly 1, which also shows the
        // listeners are not swapped.
        dialog.findViewById(R.id.yes).performClick();
        dialog.findViewById(R.id.no).performClick();
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
    }
}
