/*
 * Assembles one level's play screen. It stores the level number, physics world and stage, then
 * fetches two texture atlases from the screen's asset manager and the shared DataCenter. Finally
 * it builds a HUD panel that holds the level scene and adds the panel to the stage. The HUD and
 * scene receive this manager and reach those shared objects through its getters.
 */
package com.solledor.blackbitninja.host;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalrarel.mtx.game.AbstractGameManager;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.board.GameHud;
import com.solledor.blackbitninja.level.LevelScene;
import com.solledor.blackbitninja.data.DataCenter;
import com.solledor.blackbitninja.screen.GameScreen;

/**
 *GameManager is where we get all game objects work together.
 */
public class GameManager extends AbstractGameManager {
	private DataCenter dataCenter;
	private TextureAtlas commonAtlas, buttonAtlas;
    private GameHud mainPanel;
    private LevelScene levelScene;
    private int level = 1;
    private World world;

    private Stage stage;


    public GameManager(Stage stageRef, Stage stage, AbstractScreen screen, GameScreen gameScreen, World world, int level){
        super(stageRef, screen);
        this.level = level;
        this.world = world;
        this.stage = stage;
        // The panels are built last, after the atlases and data center are set, because GameHud
        // and LevelScene receive this manager and its getters return those fields.
        loadAtlases();
    	   initDataCenter();
    	   initPanels();
      
    }

    private void loadAtlases() {
        // AssetManager.get throws if the atlas has not finished loading, so the screen must load
        // both packs before constructing this manager.
        commonAtlas = getScreen().getAssetManager().get("data/common_resources/pack.atlas", TextureAtlas.class);
        buttonAtlas = getScreen().getAssetManager().get("data/buttonpack.txt",TextureAtlas.class);
		
	}

	public void initDataCenter() {
    	   //0. get data manager
    	   dataCenter = DataCenter.getInstance();
       }

	   public void initPanels() {
    	   //1. Creates Main Panel
        mainPanel = new GameHud(this, 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
           //2. Level Scene
        levelScene = new LevelScene(this, 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT, level);
            //3. Add Level to GameHUD
        mainPanel.addActor(levelScene);
        // In scene2d, later children draw on top, so the level scene, added first, lies beneath
        // anything createButtons adds to the panel.
        mainPanel.createButtons();
        mainPanel.setLevel(level);
          //4. Add MainPanel to Stage
        getStage().addActor(mainPanel);
    }

	public void onUpdate(float delta) {
		
	}

    /*--------------OTHER METHODS-----------------------------*/

    public DataCenter getDataCenter() {
        return dataCenter;
    }

    public TextureAtlas getCommonAtlas() {
        return commonAtlas;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Returns the level passed to the constructor, which can differ from the level DataCenter has
     * saved.
     */
    public int getLevel() {
        return level;
    }

   	public GameHud getMainPanel() {
   		return mainPanel;
   	}

    public LevelScene getLevelScene() {
        return levelScene;
    }

	public TextureAtlas getButtonAtlas() {
		
		return buttonAtlas;
	}
}
