package unnamed;

import android.view.View;

import com.example.paranomicplayer.ParanomicRenderer;
import com.example.paranomicplayer.R;
import com.example.paranomicplayer.UI.ModeMenu;
import com.example.paranomicplayer.UI.VideoController;

/**
 * Click on an item of a ModeMenu: switches the renderer to that view mode (its static flags),
 * shows the mode's name on the controller's mode buttons and closes the menus. The fisheye mode
 * always follows the head, so it hides the gyroscope toggle and offers the reset instead.
 */
public class ModeMenuClickListener implements View.OnClickListener {

    private final ModeMenu menu;

    public ModeMenuClickListener(ModeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        VideoController controller = ModeMenu.getVideoController(menu);
        int id = view.getId();
        int title;
        if (id == R.id.normal) {
            selectMode(true, false, false, false);
            title = R.string.mode_normal;
        } else if (id == R.id.normal_3d) {
            selectMode(false, true, false, false);
            title = R.string.mode_normal_3d;
        } else if (id == R.id.paranomic_normal) {
            selectMode(false, false, true, false);
            title = R.string.mode_paranomic_normal;
        } else if (id == R.id.paranomic_ixlerix) {
            selectMode(false, false, false, true);
            title = R.string.mode_paranomic_ixlerix;
        } else {
            return;
        }
        controller.setModeTitle(title);
        controller.updateGyroscope(id != R.id.paranomic_ixlerix);
        controller.dismissPopups();
    }

    private static void selectMode(boolean planar, boolean planar3D, boolean paranomic, boolean ixlerix) {
        ParanomicRenderer.showPlanar = planar;
        ParanomicRenderer.showPlanar_3D = planar3D;
        ParanomicRenderer.show360Parano = paranomic;
        ParanomicRenderer.show360Parano_3D = false;
        ParanomicRenderer.showIxlerixParano = ixlerix;
    }
}
