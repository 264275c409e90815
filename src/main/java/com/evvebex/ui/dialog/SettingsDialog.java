/*
 * Lets the player pick a game skin page and, on that page, a skin for each of two players and for
 * the ball, storing the picks in GameSettings. The constructor builds one overlaid group per page,
 * each with a face image and three rows of tappable images, plus three selector frames shared by
 * all pages. The arrow buttons cycle GameSettings.gameSkin, and showTab() reveals the matching
 * group. refreshSelectors() opens the dialog, moves the selectors to the stored values and clears
 * the changed flag. handleBack() persists all four values through SaveManager only when something
 * changed.
 */
package com.evvebex.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.evvebex.game.display.DialogAssets;
import com.evvebex.game.manager.GameSettings;
import com.evvebex.game.manager.SaveManager;
import com.evvebex.game.football.stage.Panel;
import com.evvebex.ui.widget.TextureButton;
import p.sunmes.les.callback.Callback;
import p.sunmes.les.util.ImageFactory;

public final class SettingsDialog extends Panel {

	/**
	 * Backdrop for all pages; the groups sit at its origin, so its position converts group-local
	 * coordinates into dialog coordinates.
	 */
	Image frame;
	Group[] groups;

	private Image[] topButtons;
	private Image[] middleButtons;
	private Image[] bottomButtons;

	Image topSelector;
	Image middleSelector;
	Image bottomSelector;

	/**
	 * Set by any pick or page switch; it decides whether handleBack writes the save data.
	 */
	boolean changed = false;
	
	public SettingsDialog(){
		String[] backgrounds = DialogAssets.sceneBackgrounds;
		groups = new Group[3];
		
		Image shadow = ImageFactory.createBlank();
		addActor(shadow);
		shadow.setColor(Color.BLACK);	
		
		Image title= ImageFactory.createImage("dialog/settings.png");
		addActor(title);
		title.setPosition(getWidth()/2, getHeight()-30, Align.top);
		
		// The nine-patch keeps 130 px on the left and 45 px on the right unstretched, so widening
		// to 670 stretches only the middle.
		frame = new Image(new NinePatch(ImageFactory.getRegion("dialog/kuangjia.png"),130,45,0,0));
		frame.setSize(670, frame.getHeight());
		addActor(frame);
		frame.setPosition(getWidth()/2, title.getY()+20, Align.top);
		
		TextureButton backButton = new TextureButton("dialog/back.png");
		addActor(backButton);
		backButton.setPosition(getWidth()/2, frame.getY()+10, Align.top);

		for(int i=0; i<groups.length; i++){
			
			Group group = new Group();
			group.setTransform(false);
			groups[i] = group;
			group.setSize(frame.getWidth(), frame.getHeight());
			group.setPosition(frame.getX(), frame.getY());
			addActor(group);
			
			Image face = ImageFactory.createImage(DialogAssets.sceneBackgrounds[i]);
			group.addActor(face);
			face.setPosition(group.getWidth()/2, group.getHeight()-45, Align.top);
			
			// Row centers are measured down from the group's top: 405, 570 and 730 px for the
			// player 1, player 2 and ball rows.
			float h1 = group.getHeight()-405;
			float h2 = group.getHeight()-570;
			float h3 = group.getHeight()-730;

			// The button arrays are created only for the first page and sized from page 0. Every
			// later page overwrites the same slots, so after construction they hold the last
			// page's buttons.
			if(topButtons == null){
				topButtons = new Image[DialogAssets.playerSkins[i].length];
				middleButtons = new Image[DialogAssets.playerSkins[i].length];
				bottomButtons = new Image[DialogAssets.ballSkins[i].length];
			}
			
			for(int j=0; j<DialogAssets.playerSkins[i].length; j++){
				final Image button = ImageFactory.createImage(DialogAssets.playerSkins[i][j]);
				group.addActor(button);
				// Columns are 140 px apart and centered in the frame: with width 670, j = 0..3
				// give x = 125, 265, 405, 545.
				button.setPosition((j-2)*140 + group.getWidth()/2 + 70, h1, Align.center);
				// The column index stored here becomes the skin index when the button is tapped.
				button.setUserObject(j);
				button.setOrigin(Align.center);				
				button.setScale(0.8f);
				button.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int mouseButton) {	
						// Button coordinates are local to the group, so the frame's origin is
						// added to place the selector, which is a child of the dialog itself.
						topSelector.setPosition(frame.getX()+button.getX()+button.getWidth()/2, frame.getY()+button.getY()+button.getHeight()/2, Align.center);
						GameSettings.player1Skin = (Integer) button.getUserObject();
						changed = true;
						// Returning false does not claim the touch, so this listener receives no
						// further events for it.
						return false;
					}		
				});
				topButtons[j] = button;
			}
			
			for(int j=0; j<DialogAssets.playerSkins[i].length; j++){
				final Image button = ImageFactory.createImage(DialogAssets.playerSkins[i][j]);
				group.addActor(button);
				button.setPosition((j-2)*140 + group.getWidth()/2 + 70, h2, Align.center);
				button.setUserObject(j);
				button.setOrigin(Align.center);				
				button.setScale(0.8f);
				button.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int mouseButton) {	
						middleSelector.setPosition(frame.getX()+button.getX()+button.getWidth()/2, frame.getY()+button.getY()+button.getHeight()/2, Align.center);
						GameSettings.player2Skin = (Integer) button.getUserObject();
						changed = true;
						return false;
					}		
				});
				middleButtons[j] = button;
			}

			for(int j=0; j<DialogAssets.ballSkins[i].length; j++){
				final Image button = ImageFactory.createImage(DialogAssets.ballSkins[i][j]);
				group.addActor(button);
				button.setPosition((j-2)*140 + group.getWidth()/2 + 70, h3, Align.center);
				button.setUserObject(j);
				button.setOrigin(Align.center);				
				button.setScale(0.9f);
				button.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int mouseButton) {
						bottomSelector.setPosition(frame.getX()+button.getX()+button.getWidth()/2, frame.getY()+button.getY()+button.getHeight()/2, Align.center);
						GameSettings.ballSkin = (Integer) button.getUserObject();
						changed = true;
						return false;
					}		
				});
				bottomButtons[j] = button;
			}					
		}
		
		// Selectors are added after the groups so they draw on top of every page.
		topSelector = ImageFactory.createImage("dialog/xuanzekuang.png");
		middleSelector = ImageFactory.createImage("dialog/xuanzekuang.png");
		bottomSelector = ImageFactory.createImage("dialog/xuanzekuang.png");

		addActor(topSelector);
		addActor(middleSelector);
		addActor(bottomSelector);
		
		TextureButton left = new TextureButton("dialog/fanye.png");
		TextureButton right = new TextureButton("dialog/fanye.png");
		
		right.setOrigin(Align.center);
		// The right arrow reuses the left texture, mirrored around its center.
		right.setScaleX(-1);
		
		addActor(left);
		addActor(right);
		
		left.setPosition(getWidth()/2 - 225, frame.getY()+frame.getHeight()-165, Align.right);
		right.setPosition(getWidth()/2 + 225, left.getY(), Align.bottomLeft);
		
		left.clickListener = new Callback() {
			@Override
			public void call(Object obj) {
				// Wraps around: from page 0 this goes to groups.length-1, which is 2.
				GameSettings.gameSkin --;
				if(GameSettings.gameSkin < 0){
					GameSettings.gameSkin = groups.length-1;
				}
				changed = true;
				showTab();
			}
		};
		
		right.clickListener = new Callback() {
			@Override
			public void call(Object obj) {
				// From the last page (2) it wraps to 0.
				GameSettings.gameSkin ++;
				if(GameSettings.gameSkin >= groups.length){
					GameSettings.gameSkin = 0;
				}
				changed = true;
				showTab();
			}
		};
		
		backButton.clickListener = new Callback() {
			@Override
			public void call(Object obj) {
				handleBack();
			}
		};
		
	}
	
	@Override
	public boolean handleBack(){
		// Writes all four values as strings in one save, even if only one of them changed.
		if(changed){
			SaveManager.getData().putProperty(GameSettings.gameSkinKey, String.valueOf(GameSettings.gameSkin));
			SaveManager.getData().putProperty(GameSettings.player1SkinKey, String.valueOf(GameSettings.player1Skin));
			SaveManager.getData().putProperty(GameSettings.player2SkinKey, String.valueOf(GameSettings.player2Skin));
			SaveManager.getData().putProperty(GameSettings.ballSkinKey, String.valueOf(GameSettings.ballSkin));
			SaveManager.save();
		}
		return super.handleBack();
	}
	
	@Override
	public void onBack() {
		setVisible(false);	
	}
	
	/**
	 * Exactly one group is visible, the one at index gameSkin.
	 */
	public void showTab(){
		for(int i=0; i<groups.length; i++){
			if(i == GameSettings.gameSkin){
				groups[i].setVisible(true);
			}else{
				groups[i].setVisible(false);
			}
		}
	}
	
	/**
	 * Requires player1Skin, player2Skin and ballSkin to be valid indices into the button arrays;
	 * an out-of-range stored value makes the array access throw.
	 */
	public void refreshSelectors(){		
		showTab();
		
		
		Image p1Skin = topButtons[GameSettings.player1Skin];
		topSelector.setPosition(frame.getX()+p1Skin.getX()+p1Skin.getWidth()/2, frame.getY()+p1Skin.getY()+p1Skin.getHeight()/2, Align.center);
		
		Image p2Skin = middleButtons[GameSettings.player2Skin];
		middleSelector.setPosition(frame.getX()+p2Skin.getX()+p2Skin.getWidth()/2, frame.getY()+p2Skin.getY()+p2Skin.getHeight()/2, Align.center);

		Image ballSkin = bottomButtons[GameSettings.ballSkin];
		bottomSelector.setPosition(frame.getX()+ballSkin.getX()+ballSkin.getWidth()/2, frame.getY()+ballSkin.getY()+ballSkin.getHeight()/2, Align.center);

		setVisible(true);
		// Cleared after opening so only picks made during this visit trigger a save.
		changed = false;
	}

}
