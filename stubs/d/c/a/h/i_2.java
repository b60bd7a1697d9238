// Stand-in for the one-key login SDK (not served): click callback of a custom view on the auth page.
package d.c.a.h;

import android.content.Context;
import android.view.View;

public interface i_2 {
    void a(Context context, View view);
}
