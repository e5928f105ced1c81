/*
 * Runs one playable level. It loads a Tiled map, turns the map's named objects into physics-backed
 * actors, and lets the player fling the ninja by dragging from it or swing it from a tapped rope
 * platform. Each act call updates the ninja's facing, turns the drag into a clamped launch vector
 * with a dotted trajectory preview, renders the map, judges win or loss, and draws the rope line
 * while a pivot is held. A Box2D contact listener reads the String user data on colliding bodies
 * to trigger kills, deaths and ground contact. A dead ninja is cleared one second later so the
 * end-of-level check can report the loss. Touch input accepts at most three throws, and rivals
 * still alive after the third throw mean a loss.
 */
package com.solledor.blackbitninja.level;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dalrarel.mtx.scene2d.AbstractWorldScene2d;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.BlackBitNinjaGame;
import com.solledor.blackbitninja.board.GameOverBoard;
import com.solledor.blackbitninja.board.WinBoard;
import com.solledor.blackbitninja.dialog.PopupDialog;
import com.solledor.blackbitninja.effects.physics.RedCircleActor;
import com.solledor.blackbitninja.effects.physics.TrajectoryCalculator;
import com.solledor.blackbitninja.host.GameManager;
import com.solledor.blackbitninja.listener.ContactListenerAdapter;
import com.solledor.blackbitninja.models.Box;
import com.solledor.blackbitninja.models.ChemCan;
import com.solledor.blackbitninja.models.Door;
import com.solledor.blackbitninja.models.DoorButton;
import com.solledor.blackbitninja.models.DynamicSaw;
import com.solledor.blackbitninja.models.Ground;
import com.solledor.blackbitninja.models.Ninja;
import com.solledor.blackbitninja.models.Platform;
import com.solledor.blackbitninja.models.Rival;
import com.solledor.blackbitninja.models.RotatingSaw;
import com.solledor.blackbitninja.models.SawLever;
import com.solledor.blackbitninja.physics.bodies.BodyFactory;
import com.solledor.blackbitninja.physics.joints.DistanceJointBuilder;
import com.solledor.blackbitninja.physics.joints.RevoluteJointBuilder;
import com.solledor.blackbitninja.screen.LevelSelectScreen;
import com.solledor.blackbitninja.tilemap.MapRenderer;

import java.util.ArrayList;

public class LevelScene extends AbstractWorldScene2d {
    /**
     * Set once a win or loss board has been shown and never set back to false by this class, so a
     * new scene is needed to play again.
     */
    private boolean levelFinished = false;
    /**
     * True between a touchDown whose area query hit the ninja's body and the following touchUp;
     * while it is true, applyPull recomputes the launch vector every frame.
     */
    private boolean ninjaSelected = false;
    /**
     * True while a finger is down on a rope platform; act draws the red rope line only in this
     * state, and the platform's touchUp clears it.
     */
    private boolean pivotHeld = false;
    /**
     * Kept up to date by the contact listener from Ninja/Ground contacts; applyPull lowers gravity
     * only while this is false.
     */
    protected boolean onGround = true;

    protected TiledMap map;
    protected MapRenderer mapRenderer;
    /**
     * Number of completed throws; touchDown refuses a new pull once it reaches 3, and
     * checkLevelEnd compares it with 3 and 4.
     */
    private int dashes = 0;
    /**
     * Set to null one second after a fatal contact; checkLevelEnd treats null as a loss, and the
     * input listeners stop reacting.
     */
    protected Ninja ninja;
    /**
     * The platform grabbed most recently, used as the far end of the rope line drawn in act.
     */
    private Platform pivot;
    private ChemCan chemicalCan;
    private DynamicSaw leftClamp;
    private DynamicSaw rightClamp;
    private SawLever sawLever;
    /**
     * Joint built when a rope platform is touched and destroyed on release while the ninja is
     * alive.
     */
    private Joint pivotJoint;
    private Door door;

    /**
     * Last touch in scene pixels, with z kept at 0; it is divided by 100 to compare with Box2D
     * positions in meters.
     */
    protected Vector3 touchPoint = new Vector3();
    /**
     * Ninja body position in meters, refreshed on every frame of a pull.
     */
    protected Vector2 ninjaPosition = new Vector2();
    /**
     * Applied directly as the launch velocity; after applyPull each component lies in [-12, 12].
     */
    protected Vector2 dragVector = new Vector2(); // Vector power for drag/pull ninja
    /**
     * Null when no pull is in progress, and five actors while one is.
     */
    private ArrayList<RedCircleActor> trajectory; // Array of red circles/dots of Ninja's trajectory

    private ShapeRenderer lineRenderer;
    protected GameManager game;
    protected World world;
    /**
     * Number of the map being played; it is compared with the saved progress level to decide
     * whether a win advances progress.
     */
    private int levelNumber = 1;
    /**
     * Seconds the current pull has lasted; it goes back to 0 on any frame without a selection.
     */
    private float pullTime = 0.0f;

    /**
     * Builds the level in a fixed order: the border box, then the map, then its objects (which
     * need the loaded map), and finally the contact listener. x, y, width and height are in scene
     * pixels, and level selects the map file.
     */
    public LevelScene(GameManager game, float x, float y, float width, float height, int level) {
        super(x, y, width, height);

        this.game = game;
        world = game.getWorld();
        levelNumber = level;

        lineRenderer = new ShapeRenderer();

        // init
        dashes = 0;
        levelFinished = false;

        // create border for the world
        createBorders();
        loadLevel(level);
        loadMapObjects();
        initContactListener();

        // A ninja spawned with the NotMove property is flagged as attacking, and in that case the
        // drag-to-throw listener is never added. This line needs loadMapObjects to have created a
        // ninja, because it dereferences the field.
        if (!ninja.getAttacking()) {
            initInput();
        }

    }

    /**
     * Releases the line renderer, map renderer and map that this scene created; call it once when
     * the level is left.
     */
    public void dispose() {
        lineRenderer.dispose();
        mapRenderer.dispose();
        map.dispose();
    }

    /**
     * Loads maps/levelN.tmx, so level 3 gives maps/level3.tmx, and scales the renderer by the same
     * world-position ratios used for spawned objects so tiles line up with the bodies.
     */
    private void loadLevel(int level) {
        // load level map
        map = new TmxMapLoader().load("maps/level" + level + ".tmx");
        mapRenderer = new MapRenderer(map, AppSettings.getWorldPositionXRatio(),
                AppSettings.getWorldPositionYRatio());
    }

    @Override
    public void act(float delta) {
        // The base act runs first, so child actors have updated before the facing and pull logic
        // read the ninja's body.
        super.act(delta);

        updateNinjaFacing();

        applyPull(delta);

        // The map is rendered with the stage camera so its tiles share the actors' view.
        if (mapRenderer != null) {
            mapRenderer.setView((OrthographicCamera) game.getStage().getCamera());
            mapRenderer.render();
        }

        // Evaluated every frame, but it does real work only once the ninja has come to rest or has
        // been cleared.
        checkLevelEnd();

        if (pivotHeld && ninja != null) {

            // Moves the ninja to the back of the child order while it is roped.
            ninja.toBack();
            // The rope overlay uses the stage camera's combined matrix, so its pixel coordinates
            // match the actors'. It is a line between the ninja's and the pivot's centers, with
            // circles of radius 6 and 8 pixels marking the two ends.
            lineRenderer.setProjectionMatrix(game.getStage().getCamera().combined);
            lineRenderer.begin(ShapeRenderer.ShapeType.Line);
            lineRenderer.setColor(1, 0, 0, 1);
            lineRenderer.line(ninja.getX()+ninja.getWidth()/2, ninja.getY()+ninja.getHeight()/2, pivot.getX()+pivot.getWidth()/2, pivot.getY()+pivot.getHeight()/2);
            lineRenderer.circle(ninja.getX()+ninja.getWidth()/2, ninja.getY()+ninja.getHeight()/2, 6);
            lineRenderer.circle(pivot.getX()+pivot.getWidth()/2, pivot.getY()+pivot.getHeight()/2, 8);
            lineRenderer.end();
        }
    }

    /**
     * Shown instead of advancing progress when the saved level is already 20.
     */
    private void showAllLevelsPassed() {
        new PopupDialog(game.getScreen(), "You have passed all level!\nPlease wait for updating new level...Thanks!")
                .show();
    }

    /**
     * When throwing or being thrown face ninja in proper direction
     */
    private void updateNinjaFacing() {
        // Facing follows the body's horizontal velocity with a dead zone of ±0.1: below -0.1
        // facing right is set true, above 0.1 it is set false, and in between the previous facing
        // is kept so a ninja at rest keeps its pose.
        if (ninja != null) {
            if (ninja.getBody().getLinearVelocity().x < -0.1f) {
                // facing right
                ninja.setFacingRight(true);
            } else if (ninja.getBody().getLinearVelocity().x > 0.1f) {
                // facing left
                ninja.setFacingRight(false);
            }
        }
    }

    /**
     * Check whether the level is completed or not.
     */
    private void checkLevelEnd() {
        // Once a result is shown nothing here runs again, so each board and hideButtons fire at
        // most once.
        if (levelFinished)
            return;

        // A null ninja means the delayed clear after a death has run; this counts as a loss
        // whatever the dashes or rival count.
        if (ninja == null) {
            game.getMainPanel().pulseRestartButton();

            // show level lose
            levelFinished = true;
            showLevelLose(LevelSelectScreen.selectedLevel);
            System.out.println("Level UnCompleted 0");
            game.getMainPanel().hideButtons();
            return;
        }

        // Win and loss are judged only once the ninja's reported velocity is exactly zero, so a
        // throw still in flight is never scored.
        if (!(ninja.getVelocity().x == 0 && ninja.getVelocity().y == 0)) {
            return;
        }

        // Children are walked through begin/end of the SnapshotArray so actors added or removed
        // during the loop don't disturb it; end must be called to release the snapshot.
        SnapshotArray<Actor> actors = getChildren();

        // Counts rivals not yet in the DIE state; every other actor is ignored.
        int rivalCount = 0;
        for (Actor actor : actors.begin()) {
            if (actor instanceof Rival) {
                if (((Rival) actor).getState() != Rival.RivalState.DIE) {
                    ++rivalCount;
                }
            }
        }

        actors.end();

        // Win when no rival is alive. touchDown refuses a fourth pull, so dashes never exceeds 3
        // and the dashes < 4 test holds for every count reached here.
        if ((rivalCount == 0) && (dashes < 4) && (!levelFinished)) {
            // level completed
            if (levelNumber == game.getDataCenter().getLevel()) {
                if (game.getDataCenter().getLevel() < 20)
                    game.getDataCenter().nextLevel();
                else
                    showAllLevelsPassed();
                game.getDataCenter().save();
                showLevelWin(game.getDataCenter().getLevel());
                levelFinished = true;
                System.out.println("Level Completed 1");
            } else {
                // Replaying an earlier level only moves the selection forward, and the board shows
                // the new selected number.
                LevelSelectScreen.incrementSelectedLevel();
                showLevelWin(LevelSelectScreen.selectedLevel);
                levelFinished = true;
                System.out.println("Level Completed 2");
            }

            // Hides the main panel buttons once a result board is up.
            game.getMainPanel().hideButtons();
        } else {
            // Loss when the third throw has come to rest with at least one rival alive; with fewer
            // throws the check just waits for the next one.
            if ((dashes == 3) && (rivalCount != 0)) {
                if (!levelFinished) {
                    game.getMainPanel().pulseRestartButton();
                    showLevelLose(LevelSelectScreen.selectedLevel);
                    levelFinished = true;
                    System.out.println("Level UnCompleted. Dash = " + dashes + "::Number of Rival Alive = " + rivalCount);
                    game.getMainPanel().hideButtons();
                }
            }
        }
    }

    /**
     * While the ninja is selected, turns the vector from the ninja body to the touch point into a
     * launch velocity. Example: a touch at (500, 300) px with the body at (3, 2) m gives x = (5 -
     * 3) * 4 = 8 and y = (3 - 2) * 4 = 4. A touch at x = 900 px would give x = 24, which is
     * clamped to 12.
     */
    private void applyPull(float delta) {
        if (ninja != null) {
            if (ninjaSelected) {
                pullTime += delta;
                // Held stuck while being aimed; touchUp releases it.
                ninja.setStuck(true);

                ninjaPosition.set(ninja.getBody().getPosition().x,
                        ninja.getBody().getPosition().y);

                // Magnify the length of the pull potential by 4 times
                float x = (touchPoint.x / 100f - ninjaPosition.x) * 4;
                float y = (touchPoint.y / 100f - ninjaPosition.y) * 4;

                // Limit the amount of energy that can be used
                float limit = 12f;
                x = (x > limit ? limit : x);
                x = (x < -limit ? -limit : x);
                y = (y > limit ? limit : y);
                y = (y < -limit ? -limit : y);

                dragVector.set(x, y);

                // Draw pull visual @ redCircle actors
                updateTrajectory(ninjaPosition, dragVector);

                // In the air, the first half second of aiming runs at one tenth gravity, giving a
                // brief hover, and then normal gravity returns even if the finger stays down. On
                // the ground the gravity scale is left as it is.
                if (!onGround) {
                    if (pullTime < .5f) {
                        ninja.getBody().setGravityScale(0.1f);
                    } else {
                        ninja.getBody().setGravityScale(1);
                    }
                }
            } else {
                // Resetting here makes each new pull start its low-gravity window from zero.
                pullTime = 0;
            }
        }
    }

    /**
     * Creates a static box matching the scene size in meters; an 800 x 480 scene gives 8 x 4.8.
     */
    private void createBorders() {
        float w = getWidth() / 100f;
        float h = getHeight() / 100f;
        BodyFactory.createStaticBox(world, w, h, 0.0f);
    }

    /**
     * Wires the drag-to-throw gesture on the whole scene: touchDown selects the ninja with an area
     * query, touchDragged moves the target point, and touchUp launches with the drag vector and
     * counts a dash.
     */
    private void initInput() {
        addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttons) {
                if (ninja == null)
                    return false;

                System.out.println("touchDown");

                // At most three throws per level; after that touches are declined, so this
                // listener gets no drag or up events for them.
                if (dashes < 3) {
                    touchPoint.set(x, y, 0);

                    // Queries fixtures overlapping a 100 x 100 pixel square (1 x 1 m) centered on
                    // the touch, converted to meters; ninjaQuery sets ninjaSelected. If no fixture
                    // overlaps, the callback never runs and ninjaSelected keeps its previous
                    // value.
                    world.QueryAABB(ninjaQuery, (touchPoint.x - 50f) / 100f, (touchPoint.y - 50f)
                                    / 100f, (touchPoint.x + 50f) / 100f,
                            (touchPoint.y + 50f) / 100f);

                    // Returning true makes scene2d send this pointer's touchDragged and touchUp to
                    // this listener.
                    return true;
                } else {
                    return false;
                }
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                System.out.println("touchDragged");

                //Move ninja
                if (ninja == null || !ninjaSelected)
                    return;

                // Only the target point changes here; applyPull reads it on the next frame.
                touchPoint.set(x, y, 0);
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                System.out.println("touchUp");

                // A touch that never selected the ninja launches nothing.
                if (ninjaSelected) {
                    // works only if the ninja is selected
                    float finalX = dragVector.x;
                    float finalY = dragVector.y;

                    if (ninja != null) {
                        // Uses the same sign rule as updateNinjaFacing, so a leftward throw sets
                        // facing right to true.
                        if (finalX < 0) {
                            ninja.setFacingRight(true);
                        } else {
                            ninja.setFacingRight(false);
                        }

                        // limit the throw velocity to between -12 and 12
                        finalX = clampVelocity(12f, finalX);
                        finalY = clampVelocity(12f, finalY);


                        ninja.getBody().setLinearVelocity(finalX, finalY);

                        // spin the ninja in the direction it is facing
                        if (ninja.getFacingRight()) {
                            // 4π radians per second is two full turns per second, with the sign
                            // following the facing flag.
                            ninja.getBody().setAngularVelocity(4 * (float) Math.PI);
                        } else {
                            ninja.getBody().setAngularVelocity(-4 * (float) Math.PI);
                        }

                        ninja.setStuck(false);
                        // Tilted is cleared, and the rotation reset to 0, when the contact
                        // listener sees the ninja touch ground.
                        ninja.setTilted(true);
                        // Restores full gravity in case the pull ended inside the low-gravity
                        // window.
                        ninja.getBody().setGravityScale(1);
                        ninjaPosition.set(0, 0);

                        ninjaSelected = false;

                        // Counted only after a real launch; the main panel's move counter shows
                        // the same number.
                        dashes++;
                        game.getMainPanel().setMoveCount(dashes);
                    }

                    // Runs whenever a selection existed, even if the ninja has since been cleared,
                    // so the dots never outlive the pull.
                    clearTrajectory();
                }
            }

            // Clamps v to [-limit, limit] and keeps its sign; with a limit of 12, 15 becomes 12,
            // -20 becomes -12 and 5 stays 5.
            private float clampVelocity(float limit, float v) {
                if ((v > limit) || (v < -limit)) {
                    if (v < 0) {
                        v = -limit;
                    } else {
                        v = limit;
                    }
                }
                return v;
            }
        });
    }

    /**
     * Places five red dots at predicted steps 1, 3, 5, 7 and 9 of the flight, turning
     * TrajectoryCalculator's meters into scene pixels by multiplying by 100. The first call of a
     * pull creates and adds the dots, and later calls only move them.
     */
    private void updateTrajectory(Vector2 ninjaPosition, Vector2 dragVector) {
        // calculates the trajectory of where the ninja would go so that the
        // player can use that to determine the angle to
        // throw the ninja to.
        if (trajectory == null) {
            trajectory = new ArrayList<RedCircleActor>();
            for (int count = 0; count < 10; count++) {
                if (count == 1 || count == 3 || count == 5 || count == 7 || count == 9) {
                    Vector2 pos = TrajectoryCalculator.predictPosition(world, ninjaPosition, dragVector,
                            count);
                    RedCircleActor circle = new RedCircleActor(game, pos.x * 100f, pos.y
                            * 100f);
                    trajectory.add(circle);

                    addActor(trajectory.get(trajectory.size() - 1));
                }
            }
        } else {
            // update trajectory
            for (int count = 0; count < 10; count++) {
                if (count == 1 || count == 3 || count == 5 || count == 7 || count == 9) {
                    Vector2 pos = TrajectoryCalculator.predictPosition(world, ninjaPosition, dragVector,
                            count);

                    // Integer halving maps each odd step to its dot, 1 to 0, 3 to 1, 5 to 2, 7 to
                    // 3 and 9 to 4, in the same order the dots were added.
                    trajectory.get(count / 2).setPosition(pos.x * 100f,
                            pos.y * 100f);
                }
            }
        }
    }

    /**
     * Removes the dots from the scene and drops the list, so the next pull builds a fresh set in
     * updateTrajectory.
     */
    private void clearTrajectory() {
        if (trajectory != null) {
            for (int i = 0; i < trajectory.size(); ++i) {
                trajectory.get(i).remove();
            }
            trajectory.removeAll(trajectory);
            trajectory = null;
        }
    }

    /**
     * Box2D may report either body of a pair as A or B, so each rule below tests both orders. Any
     * body reaching these casts must carry String user data or none.
     */
    private void initContactListener() {
        world.setContactListener(new ContactListenerAdapter() {

            public void beginContact(Contact contact) {
                super.beginContact(contact);
                String aBody = (String) contact.getFixtureA().getBody().getUserData();
                String bBody = (String) contact.getFixtureB().getBody().getUserData();

                // A ninja sensor touching a rival makes the ninja swing and retags that rival's
                // body as RivalDie, so later contacts with it no longer match the Rival test.
                if ((aBody != null) && (bBody != null) && (aBody.compareTo("NinjaSensor") == 0)
                        && (bBody.compareTo("Rival") == 0)) {
                    ninja.swingSword();
                    contact.getFixtureB().getBody().setUserData("RivalDie");
                } else if ((bBody != null) && (aBody != null) && (bBody.compareTo("NinjaSensor") == 0)
                        && (aBody.compareTo("Rival") == 0)) {
                    ninja.swingSword();
                    contact.getFixtureA().getBody().setUserData("RivalDie");
                }

                // A rival sensor touching the ninja kills it, and the sensor is retagged RivalKill
                // so it stops matching RivalSensor. After one second ninja becomes null, which
                // checkLevelEnd reads as a loss.
                if ((aBody != null) && (bBody != null) && (aBody.compareTo("RivalSensor") == 0)
                        && (bBody.compareTo("Ninja") == 0)) {
                    contact.getFixtureA().getBody().setUserData("RivalKill");
                    ninja.setState(Ninja.NinjaState.DIE);

                    // The delayed action runs on this scene, so the ninja stays in the DIE state
                    // for one second before the field is cleared; returning true ends the action
                    // after one run.
                    addAction(Actions.sequence(Actions.delay(1f), new Action() {

                        @Override
                        public boolean act(float delta) {
                            ninja = null;
                            return true;
                        }
                    }));
                } else if ((bBody != null) && (aBody != null) && (bBody.compareTo("RivalSensor") == 0)
                        && (aBody.compareTo("Ninja") == 0)) {
                    ninja.setState(Ninja.NinjaState.DIE);

                    addAction(Actions.sequence(Actions.delay(1f), new Action() {

                        @Override
                        public boolean act(float delta) {
                            ninja = null;
                            return true;
                        }
                    }));
                    contact.getFixtureB().getBody().setUserData("RivalKill");
                }

                // Touching ground marks the ninja as grounded and, after a throw, removes the tilt
                // and sets the rotation back to 0.
                if ((aBody != null) && (bBody != null) && (aBody.compareTo("Ninja") == 0)
                        && (bBody.compareTo("Ground") == 0)) {
                    onGround = true;
                    if (ninja.getTilted()) {
                        ninja.setTilted(false);
                        ninja.setRotation(0);
                    }
                } else if ((bBody != null) && (aBody != null) && (bBody.compareTo("Ninja") == 0)
                        && (aBody.compareTo("Ground") == 0)) {
                    onGround = true;
                    if (ninja.getTilted()) {
                        ninja.setTilted(false);
                        ninja.setRotation(0);
                    }
                }

                // A Saw body kills the ninja on contact, with the same one-second delayed clear.
                if ((aBody != null) && (bBody != null) && (aBody.compareTo("Ninja") == 0)
                        && (bBody.compareTo("Saw") == 0)) {
                    if (ninja != null) {
                        ninja.setState(Ninja.NinjaState.DIE);
                        addAction(Actions.sequence(Actions.delay(1f), new Action() {

                            @Override
                            public boolean act(float delta) {
                                ninja = null;
                                return true;
                            }
                        }));
                    }
                } else if ((bBody != null) && (aBody != null) && (bBody.compareTo("Ninja") == 0)
                        && (aBody.compareTo("Saw") == 0)) {
                    if (ninja != null) {
                        ninja.setState(Ninja.NinjaState.DIE);
                        addAction(Actions.sequence(Actions.delay(1f), new Action() {

                            @Override
                            public boolean act(float delta) {
                                ninja = null;
                                return true;
                            }
                        }));
                    }
                }

                // A Phitieu body also kills the ninja, and is retagged KILLEDNINJA so a second
                // contact with it won't match again.
                if ((aBody != null) && (bBody != null) && (aBody.compareTo("Ninja") == 0)
                        && (bBody.compareTo("Phitieu") == 0)) {
                    if (ninja != null) {
                        ninja.setState(Ninja.NinjaState.DIE);
                        contact.getFixtureB().getBody().setUserData("KILLEDNINJA");
                        addAction(Actions.sequence(Actions.delay(1f), new Action() {

                            @Override
                            public boolean act(float delta) {
                                ninja = null;
                                return true;
                            }
                        }));
                    }
                } else if ((bBody != null) && (aBody != null) && (bBody.compareTo("Ninja") == 0)
                        && (aBody.compareTo("Phitieu") == 0)) {
                    if (ninja != null) {
                        ninja.setState(Ninja.NinjaState.DIE);
                        contact.getFixtureA().getBody().setUserData("KILLEDNINJA");
                        addAction(Actions.sequence(Actions.delay(1f), new Action() {

                            @Override
                            public boolean act(float delta) {
                                ninja = null;
                                return true;
                            }
                        }));
                    }
                }
            }

            public void endContact(Contact contact) {
                // A destroyed body ends its contacts after libGDX has dropped its fixtures.
                if (contact.getFixtureA() == null || contact.getFixtureB() == null) {
                    return;
                }
                String aBody = (String) contact.getFixtureA().getBody().getUserData();
                String bBody = (String) contact.getFixtureB().getBody().getUserData();

                if ((aBody != null) && (bBody != null) && (aBody.compareTo("Ninja") == 0)
                        && (bBody.compareTo("Ground") == 0)) {
                    // Leaving a ground body clears the flag, which makes applyPull use the
                    // low-gravity aiming window.
                    onGround = false;
                } else if ((bBody != null) && (aBody != null) && (bBody.compareTo("Ninja") == 0)
                        && (aBody.compareTo("Ground") == 0)) {
                    onGround = false;
                }

                super.endContact(contact);
            }

        });
    }

    /**
     * Spawns actors from two object layers by name. Names are matched with contains, so a name
     * holding two keywords spawns both kinds. Positions come from the x and y properties read as
     * Integer and sizes from the rectangle, all scaled by the world-position ratios.
     */
    private void loadMapObjects() {
        //read object map
        for (MapObject object : map.getLayers().get("RivaObjlLayer").getObjects()) {
            if (object.getName().contains("ninja")) {
                spawnNinja(object);
            }

            if (object.getName().contains("rival")) {
                spawnRival(object);
            }

            if (object.getName().contains("saw")) {
                spawnSaw(object);
            }

            if (object.getName().contains("box")) {
                spawnBox(object);
            }

            if (object.getName().contains("robe")) {
                spawnPivot(object);
            }

            if (object.getName().contains("door")) {
                spawnDoor(object);
            }

            if (object.getName().contains("button")) {
                spawnButton(object);
            }
        }

        // The ground, saw lever and chemical can objects come from the second layer.
        for (MapObject object : map.getLayers().get("GroundObjLayer").getObjects()) {
            if (object.getName().contains("ground") && object instanceof RectangleMapObject) {
                // The Ground is constructed, but this code neither stores it nor adds it to the
                // scene.
                new Ground(game, (int) object.getProperties().get("x") * AppSettings.getWorldPositionXRatio(),
                        (int) object.getProperties().get("y") * AppSettings.getWorldPositionYRatio(),
                        ((RectangleMapObject) object).getRectangle().width * AppSettings.getWorldPositionXRatio(),
                        ((RectangleMapObject) object).getRectangle().height * AppSettings.getWorldPositionYRatio());
            }

            if (object.getName().contains("trucmaychem") && object instanceof RectangleMapObject) {
                sawLever = new SawLever(game, (int) object.getProperties().get("x") * AppSettings.getWorldPositionXRatio(),
                        (int) object.getProperties().get("y") * AppSettings.getWorldPositionYRatio(),
                        ((RectangleMapObject) object).getRectangle().width * AppSettings.getWorldPositionXRatio(),
                        ((RectangleMapObject) object).getRectangle().height * AppSettings.getWorldPositionYRatio());
            }

            // The lever joint below uses sawLever, so a trucmaychem object must come before
            // any canmaychem object in GroundObjLayer, or sawLever is still null here.
            if (object.getName().contains("canmaychem") && object instanceof RectangleMapObject) {
                // The can's width is set from the rectangle's height, and its height from the
                // rectangle's width.
                chemicalCan = new ChemCan(game, (int) object.getProperties().get("x") * AppSettings.getWorldPositionXRatio(),
                        (int) object.getProperties().get("y") * AppSettings.getWorldPositionYRatio());

                chemicalCan.setWidth(((RectangleMapObject) object).getRectangle().height * AppSettings.getWorldPositionXRatio());
                chemicalCan.setHeight(((RectangleMapObject) object).getRectangle().width * AppSettings.getWorldPositionYRatio());

                // The body has to exist before the joints below read chemicalCan.getBody().
                chemicalCan.createBody(world);

                // The two clamps sit at the can's left and right edges, each 100 x 100 pixels
                // before scaling.
                leftClamp = new DynamicSaw(game, chemicalCan.getX() - chemicalCan.getWidth() / 2,
                        chemicalCan.getY(), 100 * AppSettings.getWorldPositionXRatio(), 100 * AppSettings.getWorldPositionYRatio());
                addActor(leftClamp);

                rightClamp = new DynamicSaw(game, chemicalCan.getX() + chemicalCan.getWidth() / 2,
                        chemicalCan.getY(), 100 * AppSettings.getWorldPositionXRatio(), 100 * AppSettings.getWorldPositionYRatio());
                addActor(rightClamp);

                addActor(chemicalCan);

                // Pins the can's origin to the lever's origin with a motorized revolute joint.
                RevoluteJointBuilder canLeverJoint = new RevoluteJointBuilder(
                        sawLever.getBody(), chemicalCan.getBody(), false);

                canLeverJoint.setLocalAnchorA(0, 0);
                canLeverJoint.setLocalAnchorB(0, 0);
                canLeverJoint.enableMotor(200f, 60f);
                canLeverJoint.createJoint(world);

                RevoluteJointBuilder canLeftClampJoint = new RevoluteJointBuilder(
                        chemicalCan.getBody(), leftClamp.getBody(), false);

                // 0.01 converts pixels to meters, so the anchor sits half the can's width to the
                // left; a can 200 pixels wide puts it at -1.0 m, where leftClamp was placed.
                canLeftClampJoint.setLocalAnchorA(-0.01f * chemicalCan.getWidth() / 2, 0);
                canLeftClampJoint.setLocalAnchorB(0, 0);
                canLeftClampJoint.createJoint(world);

                RevoluteJointBuilder canRightClampJoint = new RevoluteJointBuilder(
                        chemicalCan.getBody(), rightClamp.getBody(), false);

                // Mirror of the left anchor, at plus half the can's width.
                canRightClampJoint.setLocalAnchorA(0.01f * chemicalCan.getWidth() / 2, 0);
                canRightClampJoint.setLocalAnchorB(0, 0);
                canRightClampJoint.createJoint(world);


            }
        }
    }

    /**
     * A second ninja object would replace the field; only the last one spawned stays referenced.
     */
    private void spawnNinja(MapObject object) {
        ninja = new Ninja(game, this, (int) object.getProperties().get("x") * AppSettings.getWorldPositionXRatio(),
                (int) object.getProperties().get("y") * AppSettings.getWorldPositionYRatio());

        // Only the presence of NotMove matters, not its value.
        if (object.getProperties().get("NotMove") != null) {
            System.out.println("Ninja can't move = " + object.getProperties().get("NotMove"));
            ninja.setAttacking(true);
        }

        addActor(ninja);
    }

    /**
     * Buttons are added as actors, and no reference to them is kept here.
     */
    private void spawnButton(MapObject object) {
        if (object instanceof RectangleMapObject) {
            DoorButton button = new DoorButton(game, (int) object.getProperties().get("x") * AppSettings.getWorldPositionXRatio(),
                    (int) object.getProperties().get("y") * AppSettings.getWorldPositionYRatio(),
                    ((RectangleMapObject) object).getRectangle().width * AppSettings.getWorldPositionXRatio(),
                    ((RectangleMapObject) object).getRectangle().height * AppSettings.getWorldPositionYRatio());

            addActor(button);
        }
    }

    /**
     * Only the last door object spawned stays reachable through getDoor.
     */
    private void spawnDoor(MapObject object) {
        if (object instanceof RectangleMapObject) {
            door = new Door(game, (int) object.getProperties().get("x") * AppSettings.getWorldPositionXRatio(),
                    (int) object.getProperties().get("y") * AppSettings.getWorldPositionYRatio(),
                    ((RectangleMapObject) object).getRectangle().width * AppSettings.getWorldPositionXRatio(),
                    ((RectangleMapObject) object).getRectangle().height * AppSettings.getWorldPositionYRatio());

            addActor(door);
        }
    }

    /**
     * Tapping a box destroys it.
     */
    private void spawnBox(MapObject object) {
        if (object instanceof RectangleMapObject) {
            final Box box = new Box(game, (int) object.getProperties().get("x") * AppSettings.getWorldPositionXRatio(),
                    (int) object.getProperties().get("y") * AppSettings.getWorldPositionYRatio(),
                    ((RectangleMapObject) object).getRectangle().width * AppSettings.getWorldPositionXRatio(),
                    ((RectangleMapObject) object).getRectangle().height * AppSettings.getWorldPositionYRatio());

            addActor(box);
            box.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    box.destroy();
                }
            });
        }
    }

    /**
     * The presence of a property switches a behaviour on: phitieu makes the rival throw, face
     * turns it left, and canKill creates its sensor.
     */
    private void spawnRival(MapObject object) {
        Rival rival = new Rival(game, (int) object.getProperties().get("x") * AppSettings.getWorldPositionXRatio(),
                (int) object.getProperties().get("y") * AppSettings.getWorldPositionYRatio());
        if (object.getProperties().get("phitieu") != null) {
            rival.setThrowing(true);
        }

        if (object.getProperties().get("face") != null) {
            rival.setFacingLeft(true);
        }

        // A patrol needs both moving and x1, and x1 must be a string of digits, scaled like other
        // x values; for x1 "150" and an X ratio of 2 the first argument is 300.
        if ((object.getProperties().get("moving") != null) && (object.getProperties().get("x1")) != null) {
            rival.startPatrol(Integer.parseInt((String) object.getProperties().get("x1")) * AppSettings.getWorldPositionXRatio(), true);
            System.out.println("Moving Space = " + Integer.parseInt((String) object.getProperties().get("x1")));
        }

        if (object.getProperties().get("canKill") != null) {
            rival.createSensor();
        }

        addActor(rival);
    }

    private void spawnSaw(MapObject object) {
        if (object instanceof RectangleMapObject) {
            addActor(new RotatingSaw(game, (int) object.getProperties().get("x") * AppSettings.getWorldPositionXRatio(),
                    (int) object.getProperties().get("y") * AppSettings.getWorldPositionYRatio(),
                    ((RectangleMapObject) object).getRectangle().width * AppSettings.getWorldPositionXRatio(),
                    ((RectangleMapObject) object).getRectangle().height * AppSettings.getWorldPositionYRatio()));
        }
    }

    /**
     * Makes a rope platform: pressing it ties the living ninja to it with a fixed-length joint
     * until the finger is lifted.
     */
    private void spawnPivot(final MapObject object) {
        if (object instanceof RectangleMapObject) {
            if (object instanceof RectangleMapObject) {
                final Platform robe = new Platform(game, (int) object.getProperties().get("x") * AppSettings.getWorldPositionXRatio(),
                        (int) object.getProperties().get("y") * AppSettings.getWorldPositionYRatio(),
                        ((RectangleMapObject) object).getRectangle().width * AppSettings.getWorldPositionXRatio(),
                        ((RectangleMapObject) object).getRectangle().height * AppSettings.getWorldPositionYRatio());

                addActor(robe);

                robe.addListener(new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttons) {
                        System.out.println("pivot touchDown");

                        if (ninja != null) {
                            // make sure the ninja is alive before pivot commences
                            if (ninja.getState() != Ninja.NinjaState.DIE) {
                                if (ninja != null) {
                                	if(ninja.getBody()!=null){
                                        pivotJoint = createPivotJoint(robe.getBody(), ninja.getBody());
                                        ninja.addGlow();
                                        pivot = robe;
                                        pivotHeld = true;
                                    }
                                }
                            }

                        }

                        // Always returns true, so the matching touchUp reaches this listener even
                        // when no joint was made.
                        return true;
                    }

                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        super.touchDragged(event, x, y, pointer);
                    }

                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        super.touchUp(event, x, y, pointer, button);
                        System.out.println("pivot touchUp");
                        // Cleared first so the rope line stops drawing even if the ninja has died
                        // or been cleared.
                        pivotHeld = false;

                        if (ninja != null) {
                            // make sure the ninja is alive before ending pivot
                            if (ninja.getState() != Ninja.NinjaState.DIE) {
                                // The joint is destroyed only while the ninja is alive.
                                if (pivotJoint != null) {
                                    destroyJoint(pivotJoint);
                                }
                            }

                            ninja.removeGlow();
                        }

                    }
                });
            }
        }
    }

    /**
     * Adds a win board the size of the world to the main panel and, when a game context exists,
     * marks the result as shown.
     */
    private void showLevelWin(int levelNumber) {
        WinBoard winBoard = new WinBoard(game, 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT, levelNumber);
        game.getMainPanel().addActor(winBoard);
        if (BlackBitNinjaGame.getContext() != null) {
            BlackBitNinjaGame.getContext().setResultShown(true);
        }
    }

    /**
     * Does the same for a loss; the board is built with game.getLevel().
     */
    private void showLevelLose(int levelNumber) {
        GameOverBoard gameOverBoard = new GameOverBoard(game, 0, 0, AppSettings.WORLD_WIDTH,
                AppSettings.WORLD_HEIGHT, game.getLevel());
        game.getMainPanel().addActor(gameOverBoard);

        if (BlackBitNinjaGame.getContext() != null) {
            BlackBitNinjaGame.getContext().setResultShown(true);
        }
    }

    /**
     * Called for each fixture that the touch square overlaps. A non-Ninja fixture clears the
     * selection, and a Ninja fixture sets it and returns false to stop the query, so no later
     * fixture can undo it.
     */
    private QueryCallback ninjaQuery = new QueryCallback() {
        @Override
        public boolean reportFixture(Fixture fixture) {
            boolean continueSearch = true;
            System.out.println("Fixture Name = " + fixture.getBody().getUserData());

            if ((fixture.getBody().getUserData() == null)
                    || ("Ninja".compareTo((String) fixture.getBody().getUserData()) != 0)) {
                ninjaSelected = false;
            }

            if ((fixture.getBody().getUserData() != null)
                    && "Ninja".compareTo((String) fixture.getBody().getUserData()) == 0) {
                ninjaSelected = true;
                continueSearch = false;

                System.out.println("Ninja Data = " + fixture.getBody().getUserData());

                ninjaPosition.set(fixture.getBody().getPosition().x, fixture.getBody().getPosition()
                        .y);
                // A fresh selection starts with a zero launch vector until applyPull computes one
                // on the next frame.
                dragVector.set(0, 0);
            }

            return continueSearch;
        }
    };

    /**
     * Creates a firm joint between the ninja body and a pivot.
     *
     * @param pivotBody  The body of the pivot.
     * @param ninjaBody  The body of the ninja.
     */
    private Joint createPivotJoint(Body pivotBody, Body ninjaBody) {
        // Both anchors sit at the bodies' origins. Example: a pivot at (4, 5) m and a ninja at (4,
        // 2) m give a length of 3 m, so the ninja swings on a 3 m radius.
        DistanceJointBuilder pivotBuilder = new DistanceJointBuilder(pivotBody, ninjaBody, false);
        pivotBuilder.setLocalAnchorA(0, 0);
        pivotBuilder.setLocalAnchorB(0, 0);
        // keep the current distance between the pivot and the ninja
        pivotBuilder.setLength(pivotBody.getPosition().dst(ninjaBody.getPosition()));
        return pivotBuilder.createJoint(world);
    }

    /**
     * Detatch the pivot joint.
     *
     * @param pivotJoint
     *            The joint to destroy.
     */
    private void destroyJoint(Joint pivotJoint) {
        // The null check lets callers pass a joint that was never created.
        if (pivotJoint != null) {
            world.destroyJoint(pivotJoint);
        }
    }

    /**
     * Returns the last door spawned, or null if the map had none.
     */
    public Door getDoor() {
        return door;
    }
}
