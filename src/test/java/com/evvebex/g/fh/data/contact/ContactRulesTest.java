/*
 * Builds a small Box2D world with the game's collision filter and contact dispatcher, lays a
 * 650-wide strip carrying one contact handler across y 600, and sends a ball or a player at it
 * from one side. After 60 steps the body's height shows whether the strip stopped it (still short
 * of 600) or let it through (past it, beyond 700 or below 600). Each test checks one pairing of a
 * body type with a handler.
 */
package com.evvebex.g.fh.data.contact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evvebex.GameTest;
import com.evvebex.g.fh.data.contact.handler.BallContactHandler;
import com.evvebex.g.fh.data.contact.handler.ObstacleContactHandler;
import com.evvebex.g.fh.data.contact.handler.SplitLineContactHandler;
import com.evvebex.g.fh.data.contact.handler.StagePhysicContactHandler;
import com.evvebex.g.fh.data.level.ContactAction;
import com.evvebex.g.fh.data.types.ContactType;
import com.evvebex.game.data.ContactFilter2;
import com.evvebex.game.data.ContactHandler;
import com.evvebex.game.physics.Ball;
import com.evvebex.game.physics.PhysicsActor;
import com.evvebex.game.physics.Player;

/** The contact rules of a match: the game's filter, dispatcher and handlers in a Box2D world. */
class ContactRulesTest extends GameTest {
	World world;

	@BeforeEach
	void makeWorld() {
		// Zero gravity, so only the launch velocity or the target pull moves a body; false turns
		// sleeping off.
		world = new World(Vector2.Zero, false);
		world.setContactFilter(new CollisionFilter());
		world.setContactListener(new ContactDispatcher());
	}

	@AfterEach
	void dropWorld() {
		// A Box2D world holds native memory, so each test frees its own.
		world.dispose();
	}

	/** A horizontal strip across x 0..650 centred on y. */
	void strip(float y, ContactHandler handler) {
		Actor actor = new Actor();
		actor.setBounds(0, y - 10, 650, 20);
		android.support.graphics.drawable.c.a.a(world, actor, handler);
	}

	<T extends PhysicsActor> T launch(T body, float y, float speed) {
		// Centres the body on x 325, the middle of the strip, and vertically on y.
		body.setPosition(325 - body.getWidth() / 2, y - body.getHeight() / 2);
		body.initBody(world);
		body.getBody().setLinearVelocity(0, android.support.graphics.drawable.c.a.a(speed));
		return body;
	}

	/** A player pulled by its mouse joint from one height towards another. */
	Player drive(Player player, float from, float to) {
		// Zero launch speed, so the target alone moves the player.
		launch(player, from, 0).setTarget(325, to);
		return player;
	}

	float run(PhysicsActor body) {
		// One second of 60 fixed steps, with 10 velocity and 4 position iterations each.
		for (int i = 0; i < 60; i++) world.step(1 / 60f, 10, 4);
		return android.support.graphics.drawable.c.a.b(body.getBody().getPosition().y);
	}

	@Test
	void ballBouncesOffWallsAndTellsItsFilters() {
		final List<Float> hits = new ArrayList<Float>();
		strip(600, new StagePhysicContactHandler(new ContactAction() {
			@Override
			public void onContact(Contact contact, ContactHandler other) {
				WorldManifold manifold = contact.getWorldManifold();
				for (int n = 0; n < manifold.getNumberOfContactPoints(); n++) hits.add(manifold.getPoints()[n].y);
			}
		}));
		Ball ball = launch(new Ball(), 400, 800);
		final List<ContactType> touched = new ArrayList<ContactType>();
		ball.getContacts().add(new ContactFilter2(ContactType.StagePhysic) {
			@Override
			public void onContact(ContactHandler other) {
				touched.add(other.getContactType());
			}
		});
		// The ball starts 200 below the strip moving up; ending below 590, the strip's lower edge,
		// with downward velocity means it bounced.
		assertTrue(run(ball) < 590);
		assertTrue(ball.getBody().getLinearVelocity().y < 0);
		// Exactly one entry: the ball's StagePhysic filter fired once for the one wall.
		assertEquals(List.of(ContactType.StagePhysic), touched);
		// the wall hears the hit while the ball touches it, where it touches
		assertTrue(hits.size() > 0);
		// Every contact point sits at one height, the strip's lower face that the rising ball
		// meets.
		for (float y : hits) assertEquals(5.9f, y, 0.05f);
	}

	@Test
	void goalZoneLetsTheBallThroughAndReportsIt() {
		BallContactHandler goal = new BallContactHandler();
		goal.contactType = ContactType.PlayerGoalZone;
		final List<BallContactHandler> goals = new ArrayList<BallContactHandler>();
		goal.listener = goals::add;
		strip(600, goal);
		Ball ball = launch(new Ball(), 400, 800);
		// Above 700 means the ball crossed the zone; the listener is expected to receive the
		// zone's own handler.
		assertTrue(run(ball) > 700);
		assertTrue(goals.size() > 0 && goals.get(0) == goal);
	}

	@Test
	void goalZoneStopsPlayers() {
		BallContactHandler goal = new BallContactHandler();
		goal.contactType = ContactType.EnemyGoalZone;
		strip(600, goal);
		// The player is pulled from 400 towards 800 but ends below 600, so the zone blocks it.
		assertTrue(run(drive(new Player(), 400, 800)) < 600);
	}

	@Test
	void centreLineStopsPlayersButNotTheBall() {
		strip(600, new SplitLineContactHandler());
		assertTrue(run(launch(new Ball(), 400, 800)) > 700);
		Player enemy = new Player();
		enemy.setContactType(ContactType.Enemy);
		// An Enemy-typed player pulled down from 800 towards 400 stays above the line, while the
		// ball above passed it upwards.
		assertTrue(run(drive(enemy, 800, 400)) > 600);
	}

	@Test
	void obstaclesStopTheBallButNotPlayers() {
		strip(600, new ObstacleContactHandler());
		assertTrue(run(launch(new Ball(), 400, 800)) < 600);
		// The reverse of the centre line: the ball ends below the strip and a player gets past
		// 700.
		assertTrue(run(drive(new Player(), 400, 800)) > 700);
	}
}
