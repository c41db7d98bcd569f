/*
 * View contract for showing a subtitle text or hiding the subtitle.
 */
package app.brinotra;

public interface SubtitleView {
    void setSubtitle(CharSequence message);

    void hideSubtitle();
}
