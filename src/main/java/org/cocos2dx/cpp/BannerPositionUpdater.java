/*
 * Maps a position code to a horizontal gravity on the library, then rebuilds the full gravity with
 * the vertical edge and lays out the banner again.
 */
package org.cocos2dx.cpp;

class BannerPositionUpdater implements Runnable {
    final AdmobLibrary library;
    final int position;

    BannerPositionUpdater(AdmobLibrary lib, int pos) {
        library = lib;
        position = pos;
    }

    @Override
    public void run() {
        // Codes 0 to 3 give left, center, right and fill; any other code keeps the previous
        // horizontal value.
        switch (position) {
            case 0:
                library.m_HorizontalPos = android.view.Gravity.LEFT;
                library.updateLayout(library.m_layoutInfo);
                break;
            case 1:
                library.m_HorizontalPos = android.view.Gravity.CENTER;
                break;
            case 2:
                library.m_HorizontalPos = android.view.Gravity.RIGHT;
                break;
            case 3:
                library.m_HorizontalPos = android.view.Gravity.FILL_HORIZONTAL;
                break;
            default:
                break;
        }

        // For example, code 2 with the banner at the top gives RIGHT | TOP.
        library.m_layoutInfo.gravity = (library.m_HorizontalPos | (library.m_isBannerAtTop ? android.view.Gravity.TOP : android.view.Gravity.BOTTOM));
        library.updateLayout(library.m_layoutInfo);
    }
}
