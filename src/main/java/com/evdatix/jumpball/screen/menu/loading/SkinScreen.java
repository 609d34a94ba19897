/*
 * Popup for picking one of sixteen ball skins from a 4x4 grid of buttons and applying the choice
 * to a ball controller. layout creates the button group and builds the view bottom to top: a grey
 * touch-swallowing background, a 4x4 grid of tinted boxes, an aligned grid of skin buttons, and a
 * back button. setArgs supplies the controller; until then skin clicks only play the sound and
 * back only closes the popup. The button for the stored ball index starts checked.
 */
package com.evdatix.jumpball.screen.menu.loading;

import app.config.ScreenMetrics;
import app.ui.buttons.ButtonGroupContainer;
import app.ui.buttons.ScalingImageButton;
import app.ui.popup.HiddenPopup;
import app.ui.popup.PopupManager;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.Prefs;
import com.evdatix.jumpball.scene.BallController;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SkinScreen extends HiddenPopup
{
    /**
     * Set by setArgs; null before that.
     */
    private BallController ballController;
    /**
     * Buttons are added in the same order as their index, so checked index n is the button drawn
     * with skin_n.
     */
    private ButtonGroupContainer<Button> skinGroup;

    private void buildLayout()
    {
        ScalingImageButton backButton = new ScalingImageButton(skin, "back");
        backButton.getImageCell().expand().fill();

        contentTable.add(backButton).size(ScreenMetrics.screenHeight * 0.095f)
            .left().top().expand()
            .padLeft(ScreenMetrics.screenHeight * 0.02f)
            .padTop(ScreenMetrics.screenHeight * 0.02f);

        Image background = new Image(skin, "white");
        background.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
        background.setColor(new Color(0.5f, 0.5f, 0.5f, 0.8f));
        // Swallow touches so they don't reach what lies beneath the popup
        background.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return true;
            }
        });
        contentTable.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);

        // Added first so it is drawn under the boxes, the skin buttons and the back button.
        addActor(background);

        Table boxesTable = new Table();
        boxesTable.setSize(ScreenMetrics.screenWidth * 0.8f, ScreenMetrics.screenHeight * 0.7f);
        // This matches skinTable's size and position, so each box lies behind one skin button.
        // Both grids span the middle 80% of the width and run from 20% to 90% of the height.
        boxesTable.setPosition(ScreenMetrics.screenWidth * 0.1f, ScreenMetrics.screenHeight * 0.2f);

        for (int j = 0; j < 4; j++)
        {
            for (int i = 0; i < 4; i++)
            {
                Image box = new Image(skin, "box");
                box.setColor(new Color(1.0f, 0.9f, 0.8f, 1.0f));

                boxesTable.add(box)
                    .size(ScreenMetrics.screenHeight * 0.09f)
                    .expand();
            }

            boxesTable.row();
        }

        addActor(boxesTable);

        // Runs after the boxes are added so the buttons draw above them. It also runs before the
        // checked button is set at the end of this method, which needs skinGroup filled.
        buildSkinGrid();

        // Added last so the back button is on top.
        addActor(contentTable);

        backButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Assets.playButtonSound();
                PopupManager.getInstance().hidePopup(SkinScreen.class);
                // ballController stays null until setArgs is called; the popup still closes in that
                // case.
                if (ballController == null)
                {
                    return;
                }
                ballController.resume();
            }
        });

        // The stored index must lie in 0 to 15 to pick one of the sixteen buttons.
        skinGroup.getButtons().get(Prefs.getBallIndex()).setChecked(true);
    }

    private void buildSkinGrid()
    {
        Table skinTable = new Table();
        skinTable.setSize(ScreenMetrics.screenWidth * 0.8f, ScreenMetrics.screenHeight * 0.7f);
        skinTable.setPosition(ScreenMetrics.screenWidth * 0.1f, ScreenMetrics.screenHeight * 0.2f);

        int index = 0;
        for (int j = 0; j < 4; j++)
        {
            for (int i = 0; i < 4; i++)
            {
                // index runs from 0 to 15 row by row, so the drawables are skin_0 through skin_15.
                final ScalingImageButton item = new ScalingImageButton(skin, "skin_" + Integer.toString(index));
                item.getImageCell().expand().fill();
                item.addListener(new ClickListener()
                {
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        Assets.playButtonSound();
                        if (ballController == null)
                        {
                            return;
                        }
                        // The choice is saved before the ball is swapped, so a later build of this
                        // popup checks the same button.
                        Prefs.setBallIndex(skinGroup.getCheckedIndex());
                        ballController.setBall(skinGroup.getCheckedIndex());
                    }
                });

                skinTable.add(item)
                    .size(ScreenMetrics.screenHeight * 0.095f)
                    .expand();

                skinGroup.add(item);
                index++;
            }

            skinTable.row();
        }

        addActor(skinTable);
    }

    @Override
    public void layout()
    {
        // A fresh group for each layout keeps buttons from an earlier build out of the
        // checked-index count.
        skinGroup = new ButtonGroupContainer<>();
        buildLayout();
    }

    @Override
    public void setArgs(Object... args)
    {
        // args[0] must be a BallController, which StartListener passes; the cast throws for any
        // other type.
        ballController = (BallController) args[0];
    }
}
