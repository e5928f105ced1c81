/*
 * Game character whose position comes from a Box2D dynamic body. Each frame act converts the
 * body's centre from metres to pixels at 100 per metre, can copy the body's angle, and keeps a
 * sword image and a red glow aligned to the actor. A circular sensor body is welded to the main
 * body. When the state becomes DIE, both bodies are destroyed and blood splatters are emitted one
 * by one, after which the actor removes itself. Facing direction flips the shared texture and
 * picks the direction of each sword swing.
 */
package com.solledor.blackbitninja.models;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.dalrarel.mtx.settings.AppSettings;
import com.dalrarel.mtx.utils.UtilsRandomizer;
import com.solledor.blackbitninja.physics.joints.WeldJointBuilder;
import com.solledor.blackbitninja.physics.bodies.BodyFactory;
import com.solledor.blackbitninja.effects.physics.RedCircleActor;
import com.solledor.blackbitninja.host.GameManager;
import com.solledor.blackbitninja.level.LevelScene;
import com.solledor.blackbitninja.assets.Assets;

import java.util.Random;

public class Ninja extends AbstractActor {

	private GameManager game;
	private World world;
	private LevelScene layer;

	// Ninja Info
	private NinjaState state = NinjaState.NORMAL;

	/**
	 * Starts false. setFacingRight flips the texture only when this value changes, so the
	 * texture's flip state stays in step with it.
	 */
	private boolean facingRight;
	/**
	 * When true and not stuck, the actor rotates with the body. Otherwise it is held upright.
	 */
	private boolean tilted = false;
	private boolean stuck = false;
	/**
	 * Set once the bodies have been destroyed. From then on the actor stops following the body.
	 */
	private boolean destroyed = false;
	private boolean attacking = false;

	// Die Logic
	private float stateTimer = 0.f;
	/**
	 * Number of splatters spawned. Values 0 through 20 each allow one more, so 21 are spawned in
	 * all.
	 */
	private int spawnCount = 0;
	/**
	 * True only if the DIE branch actually destroyed both bodies. Without it no splatters are
	 * spawned.
	 */
	private boolean spawning = false;

	// Sprites
	private TextureRegion texture;
	private RedCircleActor glow;
	private Image swordImage;

	// Physics
	private Body body;

	// Sensor
	private Body sensorBody;

	public Ninja(GameManager game, LevelScene layer, float x, float y) {

		this.game = game;
		world = game.getWorld();
		this.layer = layer;

		facingRight = false;

		// Set position
		this.setPosition(x, y);

		// Sprites
		texture = new TextureRegion(game.getCommonAtlas().findRegion("black-ninja"));

		this.setTextureRegion(texture, true);
		// The actor is 0.6 of the atlas region's size, scaled by the world ratios.
		this.setWidth(texture.getRegionWidth() * 0.6f * AppSettings.getWorldPositionXRatio());
		this.setHeight(texture.getRegionHeight() * 0.6f * AppSettings.getWorldPositionYRatio());

		this.setOrigin(getWidth() / 2, getHeight() / 2);

		// The size and position must be set first, because createBody reads them. createSensor
		// reads the body's position, so it must come after createBody.
		createBody();
		createSensor();

		//Create Glow light
		glow = new RedCircleActor(game, this.getX() + this.getWidth() / 2, this.getY() + this.getHeight() / 2);
		// The glow is only positioned here. It appears on screen once addGlow puts it on the level
		// scene.
		glow.setWidth(glow.getWidth() * 2);
		// Doubles the glow's size. It is re-centred on the actor every frame in act.
		glow.setHeight(glow.getHeight() * 2);
	}

	@Override
	public void act(float delta) {

		// super.act runs queued actions first, including the delayed removeActor scheduled by
		// spawnShards.
		super.act(delta);

		// Update image to body locations in every physics step
		if (body != null && !destroyed) {
			// Body positions are in metres at the centre. Example: a body at (2.5, 1.0) with width
			// 60 gives x = 250 - 30 = 220.
			this.setPosition(body.getPosition().x * 100 - getWidth() / 2,
					body.getPosition().y * 100 - getHeight() / 2);
			if (tilted && !stuck) {
				this.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
			} else {
				this.setRotation(0);
			}
		}

		// update sword textures
		if (swordImage != null) {
			// Facing left, the sword's left edge is at the actor's centre. Facing right, its right
			// edge is there. This matches where swingSword first places it.
			if (!facingRight) {
				swordImage.setPosition(this.getX() + this.getWidth() / 2, this.getY() + this.getHeight() / 2);
			} else {
				swordImage.setPosition(this.getX() + this.getWidth() / 2 - swordImage.getWidth(),
						this.getY() + this.getHeight() / 2);
			}
		}

		// Glow actor position updating
		if (glow != null) {
			glow.setPosition(this.getX() + this.getWidth() / 2 - glow.getWidth() / 2,
					this.getY() + this.getHeight() / 2 - glow.getHeight() / 2);
		}

		// DIE has no break, so it falls through to NORMAL, whose break just ends the switch.
		switch (state) {

		case DIE: {
			
			// Checking destroyed means the bodies are destroyed only once, even though DIE runs on
			// every later frame.
			if(!destroyed && body != null && sensorBody != null) {
				world.destroyBody(body);
				world.destroyBody(sensorBody);
				spawning =  true;
			}
			
			destroyed = true;
			if (spawning)
				spawnShards(delta);
		}
		case NORMAL:
			break;
		default:
			break;

		}
	}

	/**
	 * Adds delta each frame and spawns one splatter whenever more than 0.1 s has built up, then
	 * resets the timer. Once more than 20 have spawned, it schedules the actor's removal 0.5 s
	 * later.
	 */
	private void spawnShards(float delta) {
		stateTimer += delta;
		// Spawn a bloodsplatter every 0.1f seconds
		if (stateTimer > 0.1f && spawnCount <= 20) {
			BloodSplatter shard = new BloodSplatter(game, this.getX() + this.getWidth() / 2,
					this.getY() + this.getHeight() / 2);
			// Apply impulse to blood splatter
			float impulseX = UtilsRandomizer.getRandomExclusive(new Random(), 1, 50) / 1000.0f;
			float impulseY = UtilsRandomizer.getRandomExclusive(new Random(), 1, 30) / 1000.0f;
			shard.applyImpulse(-impulseX * AppSettings.getWorldPositionXRatio(),
					impulseY * AppSettings.getWorldPositionYRatio());
			game.getLevelScene().addActor(shard);

			// Increase blood splat count
			spawnCount++;
			// Reset stateTimer
			stateTimer = 0;
		} else if (spawnCount > 20) {
			this.addAction(sequence(delay(0.5f), removeActor()));
		}
	}

	private void createBody() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;

		// 0.01 converts the actor's centre from pixels to metres.
		bodyDef.position.x = (this.getX() + this.getWidth() / 2) * 0.01f;
		bodyDef.position.y = (this.getY() + this.getHeight() / 2) * 0.01f;

		// 1 Meter at Box2D = 100 pixel.
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so the box matches the actor's size in metres.
		shape.setAsBox((this.getWidth() * 0.01f) / 2, (this.getHeight() * 0.01f) / 2);

		FixtureDef fixtureDef = new FixtureDef();

		// Density grows with the product of the two world-position ratios.
		fixtureDef.density = 100 * (AppSettings.getWorldPositionXRatio() * AppSettings.getWorldPositionYRatio());
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0.0f;
		fixtureDef.shape = shape;
		// In Box2D, fixtures that share a negative group index never collide with each other.
		fixtureDef.filter.groupIndex = -2;

		// Create body and add fixture
		body = world.createBody(bodyDef);
		body.setUserData("Ninja");
		body.createFixture(fixtureDef);
		// Box2D copies the shape into the fixture, so the shape can be disposed once the fixture
		// exists.
		fixtureDef.shape.dispose();

		System.out.println("Ninja Mass = " + body.getMass());
	}

	private void createSensor() {

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;

		bodyDef.position.x = body.getPosition().x;
		bodyDef.position.y = body.getPosition().y;

		// The radius in metres equals the actor width times 0.01, which is twice the box's half
		// width. Example: a width of 60 px gives a box half width of 0.3 m and a circle radius of
		// 0.6 m.
		Shape shape = BodyFactory.createCircleShape(0.02f * this.getWidth() / 2);

		FixtureDef fixtureDef = new FixtureDef();

		// Near-zero density, so the sensor adds almost no mass.
		fixtureDef.density = 0.001f;
		fixtureDef.shape = shape;
		// A sensor reports contacts but produces no collision response.
		fixtureDef.isSensor = true;

		// Create body and add fixture
		sensorBody = world.createBody(bodyDef);
		sensorBody.setUserData("NinjaSensor");
		sensorBody.createFixture(fixtureDef);
		fixtureDef.shape.dispose();

		// Create Weld Joint between ninja body and it's sensor
		WeldJointBuilder weldJointBuilder = new WeldJointBuilder(body, sensorBody, false);
		// With both anchors at the body centres, the weld keeps the sensor circle centred on the
		// ninja.
		weldJointBuilder.setLocalAnchorA(0, 0);
		weldJointBuilder.setLocalAnchorB(0, 0);
		weldJointBuilder.createJoint(world);

	}

	public NinjaState getState() {
		return state;
	}

	public void setFacingRight(boolean facingRight) {
		if (facingRight != this.facingRight)
			texture.flip(true, false);
		this.facingRight = facingRight;

	}

	public Body getBody() {
		return body;
	}

	public void setState(NinjaState state) {
		this.state = state;
	}

	/**
	 * Removes any sword still on screen, then builds a new image from a copy of the atlas region,
	 * so flipping it leaves the atlas region unchanged. Facing right, the sword swings from -90 to
	 * 180 degrees. Facing left, it swings from 90 to -180. Each swing takes 0.2 s and then removes
	 * itself.
	 */
	public void swingSword() {
		if (swordImage != null)
			swordImage.remove();

		// When facing right it flips the image
		if (facingRight) {

			final TextureRegion texture = new TextureRegion(game.getCommonAtlas().findRegion("sword_smal"));
			texture.flip(true, false);
			swordImage = new Image(texture);
			swordImage.setWidth(AppSettings.getWorldPositionXRatio() * swordImage.getWidth());
			swordImage.setHeight(AppSettings.getWorldPositionYRatio() * swordImage.getHeight());

			swordImage.setPosition(this.getX() + this.getWidth() / 2 - swordImage.getWidth(),
					this.getY() + this.getHeight() / 2);
			// The pivot is at the image's bottom-right corner, which sits on the actor's centre.
			// In the left-facing branch the default bottom-left origin plays the same role.
			swordImage.setOrigin(swordImage.getWidth(), 0);
			swordImage.setRotation(-90);

			swordImage.addAction(sequence(rotateTo(180, 0.2f, Interpolation.circleOut), removeActor()));
			Assets.getInstance().sounds.play(Assets.swordSound);

			layer.addActor(swordImage);

		} else {

			final TextureRegion texture = new TextureRegion(game.getCommonAtlas().findRegion("sword_smal"));
			swordImage = new Image(texture);
			swordImage.setWidth(AppSettings.getWorldPositionXRatio() * swordImage.getWidth());
			swordImage.setHeight(AppSettings.getWorldPositionYRatio() * swordImage.getHeight());

			swordImage.setPosition(this.getX() + this.getWidth() / 2, this.getY() + this.getHeight() / 2);
			swordImage.setRotation(90);

			swordImage.addAction(sequence(rotateTo(-180, 0.2f, Interpolation.circleOut), removeActor()));
			Assets.getInstance().sounds.play(Assets.swordSound);

			layer.addActor(swordImage);
		}
	}

	/**
	 * The glow lives on the level scene, and act() keeps it centred on the ninja.
	 */
	public void addGlow() {
		// Adding the glow to the level scene is what makes it visible. Until then act only moves
		// it.
		game.getLevelScene().addActor(glow);
	}

	public void removeGlow() {
		game.getLevelScene().removeActor(glow);
	}

	public Vector2 getVelocity() {
		return body.getLinearVelocity();
	}

	public void setAttacking(boolean attacking) {
		this.attacking = attacking;
	}

	public boolean getAttacking() {
		return attacking;
	}

	public boolean getTilted() {
		return tilted;
	}

	public void setTilted(boolean tilted) {
		this.tilted = tilted;
	}

	public boolean getFacingRight() {
		return facingRight;
	}

	public void setStuck(boolean stuck) {
		this.stuck = stuck;
	}

	public enum NinjaState {
		/**
		 * Setting DIE makes act destroy the bodies and start spawning splatters.
		 */
		NORMAL, DIE
	}
}
