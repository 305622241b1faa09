/*
 * ScalingImageButton that forwards its click to a settable OnClickListener. While no listener is
 * set, clicks do nothing.
 */
package org.fenbelia.studios.land6.scene2d;

public class ScalingImageButtonWithListener extends ScalingImageButton {

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener listener;

    public ScalingImageButtonWithListener(String imageName, float srcX, float srcY, float width, float height) {
        super(imageName, srcX, srcY, width, height);
    }

    /**
     * Replaces any earlier listener. Passing null turns clicks into no-ops.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onClick() {
        if (listener != null) {
            listener.onClick();
        }
    }

}
