/*
 * Runs an AndEngine scene where the player picks one of three save slots, each stored as
 * playerN.json in the app's files directory and read or written with Jackson. The left panel holds
 * Load, Delete and Quit; the right panel holds three slot rectangles. Tapping a slot highlights it
 * and sets the shared selection fields (slot number, name, loaded stats). A saved slot is read
 * from disk; an empty slot opens an Android name dialog, whose answer is cleaned on the engine
 * update thread and then creates the save and moves on to world selection. Delete asks for
 * confirmation through a modal popup scene before removing the file and refreshing the slot
 * labels.
 */
package com.lantarel.realmdefenders.game.scenes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lantarel.realmdefenders.R;
import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.enums.AllScenes;
import com.lantarel.realmdefenders.game.utils.RGBUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

//This scene allows the player to select a save file/player slot
public class PlayerSelectionScene extends Scene {
	private Rectangle pnlLeft, pnlRight;
	private Rectangle player1Rect, player2Rect, player3Rect;
	private Text player1Name, player2Name, player3Name;
	private SceneManager sm;
	private CameraScene deleteConfirmScene;
	private Text txtSure;
	private ObjectMapper mapper;
	/**
	 * 0 means no slot is selected, 1 to 3 name a slot; an empty name and a null selectedPlayer
	 * mark a slot that has no usable save yet.
	 */
	private int selectedPlayerNum = 0;
	private String selectedPlayerName = "";
	private PlayerStats selectedPlayer;

	public PlayerSelectionScene(SceneManager psm) {
		sm = psm;
		mapper = new ObjectMapper();
		setBackground(new Background(0, 125, 0));
		// The left panel must exist first: the right panel's position and width come from the left
		// panel's width. Building the left buttons also builds the confirm popup and txtSure,
		// which setSelectedPlayer later rewrites.
		createLeftPanel();
		createRightPanel();
	}

	private void createDeleteConfirmScene() {
		deleteConfirmScene = new CameraScene();// Delete confirm
												// popup
		deleteConfirmScene.setCamera(sm.getActivity().getCam());
		deleteConfirmScene.setBackgroundEnabled(false);

		// The dimming overlay starts at -1 and is 2 pixels larger than the screen, so no screen
		// edge is left uncovered.
		Rectangle rect = new Rectangle(-1, -1, sm.getWidth() + 2, sm.getHeight() + 2, sm.getVbom());
		rect.setColor(0, 0, 0);
		rect.setAlpha(0.8f);

		deleteConfirmScene.attachChild(rect);

		Text txtYes = new Text(0, 0, sm.getActivity().getFontMenu(), "Yes", sm.getVbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					// Order matters here: close the popup, clear the highlights, delete the file
					// (which also clears the selection), then reread every slot so the deleted one
					// shows "[Empty]".
					deleteConfirmScene.back();// Close out confirmation popup
					resetHighlightedPlayers();
					deleteFromDisk(selectedPlayerNum);
					updateAllPlayerNames();
					break;
				}

				return true;
			};
		};
		txtYes.setColor(1.0f, 1.0f, 1.0f);
		rect.attachChild(txtYes);
		deleteConfirmScene.registerTouchArea(txtYes);

		Text txtNo = new Text(0, 0, sm.getActivity().getFontMenu(), "No", sm.getVbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					deleteConfirmScene.back();// Close out confirmation popup
					break;
				}

				return true;
			};
		};
		txtNo.setColor(1.0f, 1.0f, 1.0f);
		rect.attachChild(txtNo);
		deleteConfirmScene.registerTouchArea(txtNo);

		txtSure = new Text(0, 0, sm.getActivity().getFontMenu(),
				("Are you sure you want to delete " + selectedPlayerName + "?"),
				("Are you sure you want to delete ").length() + 1 + 18, sm.getVbom());
		txtSure.setColor(1.0f, 1.0f, 1.0f);
		rect.attachChild(txtSure);

		// The question is centred just above mid-screen, and Yes and No are centred as a pair with
		// a 40-pixel gap, 20 pixels below it.
		txtSure.setX(sm.getWidth() / 2 - txtSure.getWidth() / 2);
		txtSure.setY((sm.getHeight() / 2) - txtSure.getHeight() - 10);

		txtYes.setX((sm.getWidth() / 2) - ((txtYes.getWidth() + 40 + txtNo.getWidth()) / 2));
		txtYes.setY(txtSure.getY() + txtSure.getHeight() + 20);

		txtNo.setX(txtYes.getX() + txtYes.getWidth() + 40);
		txtNo.setY(txtYes.getY());
	}

	private void createLeftMenuBtns() {
		final TextOptions btns = new TextOptions();
		btns.setAutoWrap(AutoWrap.WORDS);
		btns.setAutoWrapWidth(75);
		btns.setHorizontalAlign(HorizontalAlign.LEFT);

		Text txtLoad = new Text(0, 0, sm.getActivity().getFontDialog(), "Load", sm.getVbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					loadPlayerForGame();
					break;
				}

				return true;
			};
		};
		txtLoad.setColor(1.0f, 1.0f, 1.0f);
		pnlLeft.attachChild(txtLoad);
		txtLoad.setX(20);
		txtLoad.setY(20);
		registerTouchArea(txtLoad);

		Text txtDelete = new Text(0, 0, sm.getActivity().getFontDialog(), "Delete", sm.getVbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					// Delete does nothing until a slot is selected. Any open child scene is closed
					// first, and the popup is made modal so the panels underneath do not react
					// while it is open.
					if (selectedPlayerNum > 0) {
						if (hasChildScene()) {
							back();
						}

						setChildSceneModal(deleteConfirmScene);
					}

					break;
				}

				return true;
			};
		};
		txtDelete.setColor(1.0f, 1.0f, 1.0f);
		pnlLeft.attachChild(txtDelete);
		txtDelete.setX(20);
		txtDelete.setY(txtLoad.getY() + txtLoad.getHeight() + 40);
		registerTouchArea(txtDelete);

		createDeleteConfirmScene();

		Text txtBack = new Text(0, 0, sm.getActivity().getFontDialog(), "Quit", sm.getVbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					sm.setCurrentScene(AllScenes.MAIN_MENU);
					break;
				}

				return true;
			};
		};
		txtBack.setColor(1.0f, 1.0f, 1.0f);
		pnlLeft.attachChild(txtBack);
		txtBack.setX(20);
		txtBack.setY(sm.getHeight() - txtBack.getHeight() - 20);
		registerTouchArea(txtBack);
	}

	private void createLeftPanel() {
		// The left panel is one fifth of the screen wide and overhangs the top and bottom by a
		// pixel.
		pnlLeft = new Rectangle(-1, -1, sm.getWidth() / 5, sm.getHeight() + 2, sm.getVbom());
		pnlLeft.setColor(0, 0, 0);
		attachChild(pnlLeft);

		createLeftMenuBtns();
	}

	private Text createPlayerName(Rectangle rect) {
		// The text is created with room for 16 characters, and "[Empty]" stays until
		// updateAllPlayerNames reads the saves.
		final Text nameTxt = new Text(0, 0, sm.getActivity().getFontMenu(), "[Empty]", 16, sm.getVbom());
		rect.attachChild(nameTxt);

		nameTxt.setX((rect.getWidth() / 2) - (nameTxt.getWidth() / 2));
		nameTxt.setY((rect.getHeight() / 2) - (nameTxt.getHeight() / 2));

		return nameTxt;
	}

	private void createPlayerOptions() {
		player1Rect = createPlayerRect(1);
		player2Rect = createPlayerRect(2);
		player3Rect = createPlayerRect(3);

		// Centres the stack vertically: three 80-high rectangles plus two 20-pixel gaps make 280.
		// With a panel height of 482, the top is placed at 241 - 140 = 101.
		player1Rect.setY((pnlRight.getHeight() / 2) - (((player1Rect.getHeight() * 3) + 40) / 2));
		player2Rect.setY(player1Rect.getY() + player1Rect.getHeight() + 20);
		player3Rect.setY(player2Rect.getY() + player2Rect.getHeight() + 20);

		player1Name = createPlayerName(player1Rect);
		player2Name = createPlayerName(player2Rect);
		player3Name = createPlayerName(player3Rect);

		updateAllPlayerNames();
	}

	private Rectangle createPlayerRect(final int playerNum) {
		// Each slot is 60 narrower than the panel, which leaves a 30-pixel margin on each side
		// once it is centred by the setX below.
		Rectangle rect = new Rectangle(0, 0, pnlRight.getWidth() - 60, 80, sm.getVbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.95f);
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);

					// Every slot is greyed first, then the selection is applied, then this slot
					// alone is painted gold (212, 190, 0).
					resetHighlightedPlayers();
					setSelectedPlayer(playerNum);

					this.setColor(RGBUtils.toFloat(212), RGBUtils.toFloat(190), 0.0f);
					break;
				}

				return true;
			};
		};
		rect.setColor(0.2f, 0.2f, 0.2f);

		rect.setX((pnlRight.getWidth() / 2) - (rect.getWidth() / 2));
		pnlRight.attachChild(rect);

		registerTouchArea(rect);

		return rect;
	}

	private void createRightPanel() {
		// Starts one pixel inside the left panel's right edge and covers the rest of the width
		// plus overhang, so no gap shows between the panels.
		pnlRight = new Rectangle(pnlLeft.getWidth() - 1, -1, (sm.getWidth() - pnlLeft.getWidth()) + 2,
				sm.getHeight() + 2, sm.getVbom());
		pnlRight.setAlpha(0.8f);
		pnlRight.setColor(0, 0, 0);
		attachChild(pnlRight);

		createPlayerOptions();
	}

	private boolean deleteFromDisk(int playerNum) {
		// The selection is cleared before deleting, so Load cannot reuse stats from the deleted
		// slot.
		selectedPlayer = null;
		selectedPlayerNum = 0;
		selectedPlayerName = "";

		File pf = new File(sm.getActivity().getFilesDir().getAbsolutePath() + "/player" + playerNum + ".json");
		if (pf.exists()) {
			pf.delete();
		}

		// Returns true only when the file is still present after the attempt; the Yes handler
		// ignores this result.
		return pf.exists();
	}

	// Handle a user changing the player name
	private void handleNameChangeAction() {
		// Touch handlers run outside Android's UI thread, so the dialog is built and shown inside
		// runOnUiThread.
		sm.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// get prompts.xml view
					LayoutInflater layoutInflater = LayoutInflater.from(sm.getActivity());
					View promptsView = layoutInflater.inflate(R.layout.prompts, null);

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(sm.getActivity());

					// set prompts.xml to alertdialog builder
					alertDialogBuilder.setView(promptsView);

					final EditText userInput = promptsView.findViewById(R.id.editTextDialogUserInput);

					// set dialog message
					alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// get user input and set it to result on the engine's update
									// thread, which owns the texts and the scene
									final String name = userInput.getText().toString();
									sm.getActivity().runOnUpdateThread(new Runnable() {
										public void run() {
											updatePlayerName(name);
										}
									});
								}
							}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	private boolean isPlayerAlreadyCreated(int playerNum) {
		return new File(sm.getActivity().getFilesDir().getAbsolutePath() + "/player" + playerNum + ".json").exists();
	}

	// Load player data from disk
	private PlayerStats loadFromDisk(int playerNum) {
		// Null is returned both for a missing file and for one Jackson cannot parse; the exception
		// is only printed.
		PlayerStats loadedPlayer = null;

		File pf = new File(sm.getActivity().getFilesDir().getAbsolutePath() + "/player" + playerNum + ".json");
		if (!pf.exists()) {
			loadedPlayer = null;
		} else {
			try {
				loadedPlayer = mapper.readValue(pf, PlayerStats.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return loadedPlayer;
	}

	// Handle the player button for loading a player
	private void loadPlayerForGame() {
		// A new save is written only when no stats are loaded, a slot is chosen and a name was
		// entered. If the write throws, selectedPlayer is still set, so play continues with the
		// in-memory stats.
		if ((selectedPlayer == null) && (selectedPlayerNum > 0) && (!selectedPlayerName.equals(""))) {
			selectedPlayer = new PlayerStats();
			selectedPlayer.init();
			selectedPlayer.setPlayerNum(selectedPlayerNum);
			selectedPlayer.setPlayerName(selectedPlayerName);

			File pf = new File(
					sm.getActivity().getFilesDir().getAbsolutePath() + "/player" + selectedPlayerNum + ".json");

			try {
				mapper.writeValue(pf, selectedPlayer);
			} catch (Exception e) {
				System.err.println("Failed to create new player");
				e.printStackTrace();
			}

		}

		if (selectedPlayer != null) {
			// Both scenes receive the stats before the switch to world selection, and the toast
			// has to be posted to the UI thread.
			propagatePlayerStatus();
			sm.setCurrentScene(AllScenes.WORLD_SELECT);
			sm.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(sm.getActivity(), "Now playing as " + selectedPlayer.getPlayerName(),
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public void loadPlayerWhoDied() {
		// selectedPlayer must be non-null here. Its slot is reread from disk, which replaces the
		// in-memory stats with the last saved ones before they are passed on again.
		setSelectedPlayer(selectedPlayer.getPlayerNum());

		propagatePlayerStatus();
	}

	private Text matchPlayerText(int pnum) {
		// Any number outside 1 to 3 falls back to slot 1's text.
		Text ptext = player1Name;

		switch (pnum) {
		case 1:
			ptext = player1Name;
			break;
		case 2:
			ptext = player2Name;
			break;
		case 3:
			ptext = player3Name;
			break;
		}

		return ptext;
	}

	private void propagatePlayerStatus() {
		sm.getWorldSelectionScene().setPlayerStats(selectedPlayer);
		sm.getGameScene().setPlayerStats(selectedPlayer);
	}

	private void resetHighlightedPlayers() {
		player1Rect.setColor(0.4f, 0.4f, 0.4f);
		player2Rect.setColor(0.4f, 0.4f, 0.4f);
		player3Rect.setColor(0.4f, 0.4f, 0.4f);
	}

	public void resetScene() {
		selectedPlayer = null;
		selectedPlayerNum = 0;
		selectedPlayerName = "";

		// Names are reread from disk, so saves changed since the scene was built show up here.
		updateAllPlayerNames();
		resetHighlightedPlayers();
	}

	private void showSavedPlayerName(final Text name, int playerNum) {
		// A save that cannot be read shows as an empty slot.
		final PlayerStats ps = loadFromDisk(playerNum);
		if (ps != null) {
			name.setText(ps.getPlayerName());
		} else {
			name.setText("[Empty]");
		}

		// Centring uses player1Rect's width; this works because all three slot rectangles share
		// one width.
		name.setX((player1Rect.getWidth() / 2) - (name.getWidth() / 2));
	}

	private void setSelectedPlayer(int playerNum) {
		selectedPlayerNum = playerNum;

		// An unreadable save leaves selectedPlayer null even though the file exists; an empty slot
		// clears the name and opens the name prompt.
		if (this.isPlayerAlreadyCreated(playerNum)) {
			selectedPlayer = loadFromDisk(playerNum);
		} else {
			selectedPlayerName = "";
			selectedPlayer = null;

			handleNameChangeAction();
		}

		// The label is read now, so for an empty slot the question still says "[Empty]"; the
		// dialog answer arrives later and does not update it.
		txtSure.setText("Are you sure you want to delete " + matchPlayerText(playerNum).getText() + "?");
		txtSure.setX(sm.getWidth() / 2 - txtSure.getWidth() / 2);
	}

	private void updateAllPlayerNames() {
		showSavedPlayerName(player1Name, 1);
		showSavedPlayerName(player2Name, 2);
		showSavedPlayerName(player3Name, 3);
	}

	private void updatePlayerName(String name) {
		if (name != null) {
			Text ptext = player1Name;

			switch (selectedPlayerNum) {
			case 1:
				ptext = player1Name;
				break;
			case 2:
				ptext = player2Name;
				break;
			case 3:
				ptext = player3Name;
				break;
			}

			// Only ASCII letters and digits survive; for example "Sir Bob!" becomes "SirBob" and
			// "!!" becomes empty.
			name = name.replaceAll("[^a-zA-Z0-9]", "");

			if (name.equals("")) {
				// The name is cleared so that a later Load does not create a save for this slot.
				ptext.setText("Invalid Name");
				selectedPlayerName = "";
			} else {
				ptext.setText(name);

				selectedPlayerName = name;

				// A valid name immediately creates the save and leaves for world selection, with
				// no separate Load tap.
				loadPlayerForGame();
			}

			ptext.setX((player1Rect.getWidth() / 2) - (ptext.getWidth() / 2));
		}
	}
}
