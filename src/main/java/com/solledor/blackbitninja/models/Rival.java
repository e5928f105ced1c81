/*
 * Drives an enemy ninja actor whose on-screen position follows a Box2D body, with an optional
 * sensor body welded in front of it that marks its striking zone. Each act call reads labels
 * written into the two bodies' user data: a sensor labelled RivalKill plays one sword swing, and a
 * body labelled RivalDie switches the state to DIE. While alive it can patrol between two bounds,
 * turning and re-welding the sensor at each end, and it can throw shurikens on a timer. On death
 * it tips over, destroys its bodies and sprays blood splatters before removing itself.
 * createSensor must run after construction and before the first patrol turn, because the
 * re-welding uses the joint and sensor it creates.
 */
package com.solledor.blackbitninja.models;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.dalrarel.mtx.settings.AppSettings;
import com.dalrarel.mtx.utils.UtilsRandomizer;
import com.solledor.blackbitninja.assets.Assets;
import com.solledor.blackbitninja.physics.joints.WeldJointBuilder;
import com.solledor.blackbitninja.physics.bodies.BodyFactory;
import com.solledor.blackbitninja.host.GameManager;

import java.util.Random;

public class Rival extends AbstractActor {
	public enum RivalState {
		NORMAL, DIE;
	}

	// Game Data
	private GameManager game;
	/**
	 * Only DIE has an effect in act; setState lets other code kill the rival.
	 */
	private RivalState state;
	private Body body;
	private WeldJointBuilder bodyJoint;
	private Joint joint;

	/**
	 * Null until createSensor runs, and act checks for null before reading it.
	 */
	private Body sensorBody;
	/**
	 * Pixel x limits set by startPatrol; act turns the rival when getX passes them.
	 */
	private float rightBound;
	private float leftBound;

	// Booleans
	private boolean throwing;
	/**
	 * Set on the first DIE frame, after the body is destroyed, so every later body access in act
	 * is skipped.
	 */
	private boolean dead;
	private boolean spawningBlood;
	private boolean facingLeft;
	private boolean patrolling;
	private boolean movingLeft;
	private boolean movingRight;
	/**
	 * Keeps the sword swing to a single showing even though the sensor label stays RivalKill on
	 * later frames.
	 */
	private boolean swordSwung;

	// Speed
	private float speed;

	// Timer
	private final float throwInterval;
	private float throwTimer;
	private float bloodTimer;

	// Blood Count
	private int bloodCount;

	// Sword Swing Icon
	private Image swordImage;

	// World
	private World world;

	// Texture Regions
	private TextureRegion textureRegion;

	public Rival(GameManager game, float x, float y) {
		throwInterval = 2.0f;

		state = RivalState.NORMAL;

		throwing = false;
		dead = false;
		spawningBlood = false;
		facingLeft = false;
		patrolling = false;
		movingLeft = false;
		movingRight = false;
		swordSwung = false;

		speed = 1;
		throwTimer = 0;

		bloodTimer = 0;
		bloodCount = 0;

		world = game.getWorld();
		this.game = game;

		// Sets the position on the x and y coordinates
		setPosition(x, y);

		// A copy of the atlas region, so the horizontal flips in setFacingLeft do not change the
		// shared region that other actors draw.
		textureRegion = new TextureRegion(
				game.getCommonAtlas().findRegion("orange-ninja"));

		setTextureRegion(textureRegion, true);
		setWidth(textureRegion.getRegionWidth() * 0.6f * AppSettings.getWorldPositionXRatio());
		setHeight(textureRegion.getRegionHeight() * 0.6f * AppSettings.getWorldPositionXRatio());
		createPhysicsBody();
	}

	public void setFacingLeft(boolean facingLeft) {
		// flip toggles the region, so it is applied only when the direction actually changes;
		// calling twice with true flips it once.
		if (facingLeft != this.facingLeft) {
			textureRegion.flip(true, false);
		}
		this.facingLeft = facingLeft;
	}

	public void throwProjectile(float delta) {
		throwTimer += delta;

		// Example: at 60 frames per second delta is about 0.0167, so the timer passes 2.0 after
		// roughly 120 calls and one shuriken is thrown.
		if (throwTimer > throwInterval) {
			Shuriken shu = new Shuriken(game, getX() + getWidth() / 2,
					getY() + getHeight() / 2);
			// Launch components are random integers around 30 to 50 and 20 to 40 divided by 100,
			// then scaled by the screen ratios; only the sign of x depends on facing.
			float x = (float) UtilsRandomizer.getRandomExclusive(new Random(),
					30, 50) / 100;
			float y = (float) UtilsRandomizer.getRandomExclusive(new Random(),
					20, 40) / 100;

			if (facingLeft) {
				shu.launch(-x * AppSettings.getWorldPositionXRatio(), y * AppSettings.getWorldPositionYRatio());
			} else {
				shu.launch(x * AppSettings.getWorldPositionXRatio(), y * AppSettings.getWorldPositionYRatio());
			}

			game.getLevelScene().addActor(shu);
			throwTimer = 0;
		}
	}

	public void startPatrol(float range, boolean patrolling) {
		this.patrolling = patrolling;
		// The bounds reach range/2 beyond each edge; for example getX 100, width 50 and range 200
		// give leftBound 0 and rightBound 250.
		leftBound = getX() - range / 2;
		rightBound = getX() + getWidth() + range / 2;

		// Start moving to the right
		body.setLinearVelocity(1, 0);

		movingLeft = false;
		movingRight = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// The sensor's label is changed outside this class; String.valueOf turns null user data
		// into a string, so the comparison does not throw.
		if (sensorBody != null && !dead
				&& String.valueOf(sensorBody.getUserData()).compareTo("RivalKill") == 0 && !swordSwung) {
			showSwordSwing();
			swordSwung = true;
		}
		
		// Checked before positioning so the DIE branch below runs in the same frame the label
		// appears.
		if (!dead && String.valueOf(body.getUserData()).compareTo("RivalDie") == 0) {
			setState(RivalState.DIE);
		}
		
		if (!dead) {
			// Box2D works in meters at 0.01 per pixel, so the position is multiplied by 100 and
			// half the size subtracted to turn the body center into the actor's lower-left corner.
			setPosition((100f * body.getPosition().x) - getWidth() / 2,
					(100f * body.getPosition().y) - getHeight() / 2);
		}

		if (throwing && !dead) {
			throwProjectile(delta);
		}

		if (swordImage != null) {
			if (!facingLeft) {
				swordImage.setPosition(getX() + getWidth() / 2, getY()
						+ getHeight() / 2);
			} else {
				swordImage.setPosition(getX() + getWidth() / 2
						- swordImage.getWidth(), getY() + getHeight() / 2);
			}
		}

		// A dead rival's body is destroyed, so it patrols no more.
		if (patrolling && !dead) {
			// Velocity is forced every frame, so a speed of 1 is 1 meter, or 100 pixels, per
			// second; the initial 1 holds until the first turn, after which it alternates between
			// 0.5 and -0.5.
			body.setLinearVelocity(speed, 0);

			// The moving flags stop a turn from repeating on each frame the rival is still past
			// the bound.
			if ((getX() < leftBound) && (movingRight == false)
					&& (movingLeft == true)) {
				speed = 0.5F;
				movingRight = true;
				movingLeft = false;
				setFacingLeft(false);
				// rebuildJoint moves the sensor to the side the rival now faces.
				rebuildJoint();
			}

			if ((getX() > rightBound) && (movingRight == true)
					&& (movingLeft == false)) {
				speed = -0.5F;
				movingRight = false;
				movingLeft = true;
				setFacingLeft(true);
				rebuildJoint();
			}
		}

		switch (state) {
		// The first DIE frame starts the fall and destroys the bodies; later frames only keep
		// spawning blood.
		case DIE:
			if (!dead) {
				if (facingLeft) {
					// Facing left it pivots on its lower-right corner and rotates to -90,
					// mirroring the right-facing fall to 90.
					setOrigin(getWidth(), 0f);
					addAction(Actions.rotateTo(-90, 0.2f, Interpolation.circleOut));
				} else {
					addAction(Actions.rotateTo(90, 0.2f, Interpolation.circleOut));
				}

				if (body != null) {
					world.destroyBody(body);
					if (sensorBody != null) {
						world.destroyBody(sensorBody);
					}

					// Blood starts only if there was a body to destroy.
					spawningBlood = true;
				}
			}
			dead = true;

			if (spawningBlood) {
				spawnBloodDrops(delta);
			}

			break;
		default:
			break;
		}
	}
	
	private void spawnBloodDrops(float delta) {
		bloodTimer += delta;

		// bloodCount runs from 0 to 30, so 31 splatters are made, each once 0.05 seconds have
		// passed, about 1.6 seconds in all.
		if ((bloodTimer > 0.05f) && (bloodCount <= 30)) {

			// Show a ninja blood splatter
			BloodSplatter blood;
			// Drops appear half a width past the right edge when facing left, and half a width
			// past the left edge otherwise.
			if (facingLeft) {
				blood = new BloodSplatter(game, getX() + (3 * getWidth()) / 2,
						getY() + getHeight() / 2);
			} else {
				blood = new BloodSplatter(game, getX() - getWidth() / 2,
						getY() + getHeight() / 2);
			}

			float x = (float) UtilsRandomizer.getRandomExclusive(new Random(),
					1, 50) / 1000;
			float y = (float) UtilsRandomizer.getRandomExclusive(new Random(),
					1, 30) / 1000;

			// Impulses are a few thousandths before scaling; BloodSplatter.applyImpulse randomly
			// mirrors the x sign, so drops fly either way.
			blood.applyImpulse(-x * AppSettings.getWorldPositionXRatio(), y * AppSettings.getWorldPositionYRatio());
			game.getLevelScene().addActor(blood);

			bloodCount++;
			bloodTimer = 0;
		} else if (bloodCount > 30) {
			// Removes the rival half a second after the last splatter.
			addAction(Actions.sequence(Actions.delay(0.5f), Actions.removeActor()));
		}
	}

	private void createPhysicsBody() {
		// First we create a body definition
		BodyDef bodyDef = new BodyDef();
		// we set its type
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// and its position
		bodyDef.position.x = (getX() + (getWidth() / 2))
				* 0.01f;
		bodyDef.position.y = (getY() + (getHeight() / 2))
				* 0.01f;

		// The rival is a box
		PolygonShape poly = new PolygonShape();
		poly.setAsBox(getWidth() * 0.01f / 2, getHeight()
				* 0.01f / 2);

		// We create a fixture definition to apply our shape and its
		// physical characteristics
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1;
		fixtureDef.friction = 0.5f;
		fixtureDef.restitution = 0f; // No bounce
		fixtureDef.shape = poly;
		fixtureDef.filter.groupIndex = -2; // Never collides with other fixtures of group -2

		// Create our body in the world using our body definition
		body = world.createBody(bodyDef);
		body.setUserData("Rival");

		// Create our fixture and attach it to the body
		body.createFixture(fixtureDef);
		fixtureDef.shape.dispose();
	}

	/**
	 * Reads body's position, so it must follow createPhysicsBody. The factor 0.025 is 2.5 times
	 * the 0.01 pixel-to-meter scale, making the sensor box 1.25 times the rival's width and 2.5
	 * times its height.
	 */
	public void createSensor() {
		// First we create a body definition
		BodyDef bodyDef = new BodyDef();
		// we set its type
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// and its position
		bodyDef.position.x = body.getPosition().x;
		bodyDef.position.y = body.getPosition().y;

		// Create a ninja sensor shape
		Shape sensorShape = BodyFactory.createBoxShape(getWidth()
				* 0.024999999f / 4f, getHeight() * 0.024999999f / 2f);

		// We create a fixture definition to apply our shape and its
		// physical characteristics
		FixtureDef fixtureDef = new FixtureDef();
		// A tiny density so the welded sensor adds almost no mass to the rival.
		fixtureDef.density = 1f / 1000;
		fixtureDef.shape = sensorShape;
		fixtureDef.isSensor = true;

		// Create our body in the world using our body definition
		sensorBody = world.createBody(bodyDef);
		sensorBody.setUserData("RivalSensor");

		// Create our fixture and attach it to the body
		sensorBody.createFixture(fixtureDef);
		fixtureDef.shape.dispose();

		bodyJoint = new WeldJointBuilder(body, sensorBody,
				false);
		// Anchor A puts the sensor center 0.625 widths right of the rival center, matching the
		// right-facing start.
		bodyJoint.setLocalAnchorA(getWidth() * 0.024999999f / 4f, 0f);
		bodyJoint.setLocalAnchorB(0f, 0f);
		joint = bodyJoint.createJoint(world);
	}

	/**
	 * Replaces any earlier sword image; each image removes itself after its 0.2 second sweep.
	 */
	public void showSwordSwing() {
		if (swordImage != null) {
			swordImage.remove();
		}

		if (facingLeft) {
			TextureRegion swordRegion = new TextureRegion(game.getCommonAtlas().findRegion("sword_smal"));
			swordRegion.flip(true, false);

			swordImage = new Image(swordRegion);
			swordImage.setWidth(swordImage.getWidth() * AppSettings.getWorldPositionXRatio());
			swordImage.setHeight(swordImage.getHeight() * AppSettings.getWorldPositionYRatio());
			swordImage.setPosition(getX() + getWidth() / 2 - swordImage.getWidth(), getY() + getHeight() / 2);
			// The left-facing swing pivots on the image's right edge and sweeps from -90 to 180
			// degrees, mirroring the right-facing sweep from 90 to -180.
			swordImage.setOrigin(swordImage.getWidth(), 0f);
			swordImage.setRotation(-90f);
			swordImage.addAction(Actions.sequence(Actions.rotateTo(180, 0.2f,Interpolation.circleOut), Actions.removeActor()));
			
			Assets.getInstance().sounds.play(Assets.swordSwingSound);
			game.getLevelScene().addActor(swordImage);
			
		} else {
			TextureRegion swordRegion = new TextureRegion(game.getCommonAtlas().findRegion("sword_smal"));

			swordImage = new Image(swordRegion);
			swordImage.setWidth(swordImage.getWidth() * AppSettings.getWorldPositionXRatio());
			swordImage.setHeight(swordImage.getHeight() * AppSettings.getWorldPositionYRatio());
			swordImage.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
			swordImage.setRotation(90f);
			swordImage.addAction(Actions.sequence(Actions.rotateTo(-180, 0.2f,Interpolation.circleOut), Actions.removeActor()));
			Assets.getInstance().sounds.play(Assets.swordSwingSound);
			game.getLevelScene().addActor(swordImage);
		}
	}

	public void setState(RivalState state) {
		this.state = state;
	}

	public RivalState getState() {
		return state;
	}

	public void setThrowing(boolean throwing) {
		this.throwing = throwing;
	}

	/**
	 * Relies on joint and sensorBody from createSensor; the sign of anchor A's x puts the sensor
	 * on the facing side at the same 0.625-width offset.
	 */
	private void rebuildJoint() {
		// Delete the current joint
		world.destroyJoint(joint);

		// Rebuild the joint with the sensor on the facing side
		if (facingLeft) {
			bodyJoint = new WeldJointBuilder(body, sensorBody,false);
			bodyJoint.setLocalAnchorA(-0.024999999f * getWidth() / 4, 0);
			bodyJoint.setLocalAnchorB(0, 0);
			joint = bodyJoint.createJoint(world);
		} else {
			bodyJoint = new WeldJointBuilder(body, sensorBody,false);
			bodyJoint.setLocalAnchorA(0.024999999f * getWidth() / 4, 0);
			bodyJoint.setLocalAnchorB(0, 0);
			joint = bodyJoint.createJoint(world);
		}
	}
}
