/*
 * Full-screen popup that dims what lies beneath it, reports a progress fraction as a whole
 * percentage, and restarts the level when touched anywhere. layout builds the label, a blinking
 * prompt and the touch listener. setArgs then rewrites the label, so it needs layout to have run
 * first.
 */
package com.evdatix.jumpball.screen.menu.loading;

import app.ui.fonts.ShaderLabel;
import app.ui.popup.HiddenPopup;
import app.config.ScreenMetrics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ProgressScreen extends HiddenPopup
{
    /**
     * Null until layout creates it.
     */
    private ShaderLabel progressLabel;

    @Override
    public void layout()
    {
        contentTable.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);

        progressLabel = new ShaderLabel("0 % PROGRESS", skin, "RobotoMedium74", "WHITE");
        progressLabel.setColor(Color.LIME);
        progressLabel.setFontScale(0.5f * ScreenMetrics.baseScale);
        // The percentage is pinned to the top of its row and the prompt to the bottom of its row,
        // so the two sit at opposite ends of the full-screen table.
        contentTable.add(progressLabel).expand().top().padTop(ScreenMetrics.screenHeight * 0.15f);
        contentTable.row();

        ShaderLabel tapToContinue = new ShaderLabel("TAP TO CONTINUE", skin, "RobotoMedium74", "WHITE");
        tapToContinue.setFontScale(0.4f * ScreenMetrics.baseScale);
        // One second fading out plus one second fading in, repeated forever, gives a two-second
        // blink.
        tapToContinue.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1, Interpolation.linear), Actions.fadeIn(1, Interpolation.linear))));
        contentTable.add(tapToContinue).expand().bottom().padBottom(ScreenMetrics.screenHeight * 0.2f);

        Image background = new Image(skin.getDrawable("white"));
        background.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
        background.setColor(0, 0, 0, 0.6f);
        // Added before contentTable so it is drawn beneath the labels; black at 0.6 alpha dims the
        // game behind.
        addActor(background);

        addActor(contentTable);

        // The listener is on the whole popup, so a touch anywhere on it continues.
        addListener(new ContinueListener(this));
    }

    @Override
    public void setArgs(Object... args)
    {
        // args[0] must be a non-null Float holding a fraction; null fails on unboxing and other
        // types fail the cast.
        float progress = (Float) args[0];

        // For example, 0.426 becomes 42.6, rounds to 43, and shows "43 % PROGRESS".
        progressLabel.setText(Integer.toString(MathUtils.round(progress * 100.0f)) + " % PROGRESS");
    }
}
