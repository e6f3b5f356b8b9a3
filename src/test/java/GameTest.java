/*
 * Drives the game headlessly through MicroEmulator: first as the phone starts it, then by building
 * a fresh Game per stage. Those Games are stepped with run, which copies Game.run into an
 * offscreen image and collects the boss shots fired. Each test checks counts, positions and health
 * after set numbers of 50 ms ticks. The Game statics are shared by all tests, so fight resets
 * stage, score and Peti, and startFight clears the bullets.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameTest
{
	static Image screenImage;
	static Graphics screen;
	
	//Start the game as the phone does, without a display
	@BeforeClass
	public static void startPhone(){
		// Launches PetiMIDlet, whose startApp makes its own Game and loop thread; the first test
		// inspects that game.
		Headless.main(new String[]{"PetiMIDlet"});
		screenImage=Image.createImage(240, 299);
		screen=screenImage.getGraphics();
	}
	
	static Game fight(int stage){
		// Set before the constructor, which picks the boss from stage; 1000 health keeps Peti
		// alive through long runs.
		Game.stage=stage;
		Game.score=0;
		Game game=new Game();
		Game.player.health=1000;
		return game;
	}
	
	//Ticks and draws as Game.run does; returns every boss shot fired meanwhile
	static Vector run(Game game, int ticks){
		// The snapshot keeps shots already listed out of the count; a shot counts only if it is
		// still listed after the tick that fired it.
		Vector shots=new Vector(), before=(Vector)Game.bullets.clone();
		for(int i=0; i<ticks; i++){
			game.tick();
			game.draw(screen);
			for(int j=0; j<Game.bullets.size(); j++){
				Bullet b=(Bullet)Game.bullets.elementAt(j);
				if(!b.friendly && !shots.contains(b) && !before.contains(b)) shots.addElement(b);
			}
		}
		return shots;
	}
	
	@Test
	public void startShowsTheStage1FightWithItsLoopRunning() throws Exception{
		Displayable shown=Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
		assertEquals("Game", shown.getClass().getName());
		// Read by reflection from the shown screen; a changed boss frame after 300 ms shows the
		// loop thread is ticking.
		assertEquals(1, shown.getClass().getField("stage").getInt(null));
		Object boss=shown.getClass().getField("boss").get(shown);
		int frame=boss.getClass().getField("frame").getInt(boss);
		Thread.sleep(300);
		assertTrue(frame!=boss.getClass().getField("frame").getInt(boss));
		//Paused and resumed: the same game goes on, no second one
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertSame(shown, Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent());
	}
	
	@Test
	public void everyStageLoadsItsArt(){
		int[] stages={1, 2, 3, 5};
		for(int i=0; i<stages.length; i++){
			fight(stages[i]);
			for(int j=0; j<Boss.sprites.length; j++) assertNotNull(Boss.sprites[j]);
		}
		//Stage 1's fist, drawn from Boss1b.png once it has punched
		run(fight(1), 30);
		int[] pixel=new int[1];
		screenImage.getRGB(pixel, 0, 1, 190, 133, 1, 1);
		// getRGB gives ARGB, so alpha is masked off before comparing.
		assertEquals(0x3CA03C, pixel[0]&0xFFFFFF);
	}
	
	@Test
	public void stage1BossThrowsThreeShotsThenFiresItsBeamAtPeti(){
		Game game=fight(1);
		Vector shots=run(game, 129);
		assertEquals(3, shots.size());
		// hitBox[2] is the beam's width, and Game treats 0 as no beam.
		assertEquals(0, game.boss.hitBox[2]);
		run(game, 10);
		assertTrue(game.boss.hitBox[2]>0);
		assertTrue(Game.player.hits(game.boss.hitBox[0], game.boss.hitBox[1], game.boss.hitBox[2], game.boss.hitBox[3]));
		run(game, 45);
		assertEquals(0, game.boss.hitBox[2]);
		assertTrue(game.boss.frame<10);
	}
	
	@Test
	public void bulletsMoveFallAndLeaveTheScreen(){
		Bullet straight=new Bullet(100, 150, 240, 299, -6, 0, 2, false, 1, 2);
		Bullet thrown=new Bullet(100, 150, 240, 299, -3, -5, 3, false, 4, 2);
		Bullet heart=new Bullet(100, 150, 240, 299, 0, 0, 3, false, 8, 2);
		straight.update(); thrown.update(); heart.update();
		assertEquals(94, straight.x); assertEquals(150, straight.y);
		// Type 4 adds 1 to dy before moving: -5 becomes -4.
		assertEquals(-4, thrown.dy);
		// Type 8 starts still, so it takes STILL_DX[4], -2, and dy 4, going left and down.
		assertTrue(heart.x<100 && heart.y>150);
		int ticks=0;
		while(straight.update()==0) ticks++;
		// From x 94, each update subtracts 6: after 15 more it is at 4 and returns 0, and the 16th
		// reaches -2 and returns 1.
		assertEquals(15, ticks);
	}
	
	@Test
	public void petiMovesAndHisShotHurtsTheBoss(){
		Game game=fight(1);
		run(game, 30);
		MIDletBridge.getGameCanvasKeyAccess(game).recordKeyPressed(game, Canvas.RIGHT);
		MIDletBridge.getGameCanvasKeyAccess(game).recordKeyPressed(game, Canvas.FIRE);
		game.tick();
		// Fire was never pressed, so Peti's frame is still 0 and he shoots at once, from x 40
		// heading right; he steps from 20 to 24.
		assertEquals(24, Game.player.screenX);
		Bullet shot=(Bullet)Game.bullets.lastElement();
		assertTrue(shot.friendly);
		// The next tick checks hits before moving the shot, so it is tested at this spot.
		shot.x=game.boss.screenX-20;
		int health=game.boss.health;
		game.tick();
		assertEquals(health-1, game.boss.health);
		assertEquals(1, game.boss.hitFlash);
		assertFalse(Game.bullets.contains(shot));
	}
	
	@Test
	public void bossShotsBeamAndBodyHurtPeti(){
		Game game=fight(1);
		Peti peti=Game.player;
		Game.bullets.addElement(new Bullet(peti.screenX+5, peti.screenY+5, 240, 299, 0, 0, 2, false, 1, 2));
		game.tick();
		// A type 1 shot gets no STILL_DX, so it sits on Peti and costs its 2 damage.
		assertEquals(998, peti.health);
		assertEquals(0, Game.bullets.size());
		run(game, 20);
		// The 20 ticks let hitFlash count down from 20, so the next contact can hurt again.
		assertEquals(0, peti.hitFlash);
		game.boss.hitBox=new int[]{0, 150, 240, 12};
		game.tick();
		assertEquals(997, peti.health);
		game.tick();
		assertEquals(997, peti.health);
		run(game, 20);
		peti.screenX=game.boss.screenX-20;
		game.tick();
		assertEquals(996, peti.health);
	}
	
	@Test
	public void gameIsOverAtNoHealth(){
		Game game=fight(1);
		Game.player.health=1;
		// The shot's box meets Peti's 20..36 by 143..171, and its 2 damage takes him to -1.
		Game.bullets.addElement(new Bullet(25, 150, 240, 299, 0, 0, 2, false, 1, 2));
		game.tick();
		int frame=game.boss.frame;
		run(game, 5);
		assertTrue(Game.player.health<=0);
		assertEquals(frame, game.boss.frame);
	}
	
	@Test
	public void droidShootsDropsShotsAndDashesAwayAndBack(){
		Game game=fight(2);
		int startX=game.boss.screenX;
		Vector shots=run(game, 228);
		assertEquals(6, shots.size());
		assertEquals(1, ((Bullet)shots.elementAt(0)).type);
		assertEquals(2, ((Bullet)shots.elementAt(5)).type);
		assertEquals(startX-144, game.boss.screenX);
		assertTrue(Game.player.health<1000);
		run(game, 41);
		assertEquals(startX, game.boss.screenX);
	}
	
	@Test
	public void robotFiresDropsMissilesAndRagesAt18(){
		Game game=fight(3);
		assertEquals(8, run(game, 165).size());
		assertEquals(-12, game.boss.offsetY);
		game.boss.health=18;
		run(game, 80);
		assertTrue(game.boss.enraged);
		assertTrue(game.boss.hitBox[2]>0);
		assertTrue(Game.player.hits(game.boss.hitBox[0], game.boss.hitBox[1], game.boss.hitBox[2], game.boss.hitBox[3]));
		assertEquals(3, run(game, 20).size());
	}
	
	@Test
	public void batDropsShotsSwoopsOnPetiAndDropsHearts(){
		Game game=fight(5);
		assertEquals(4, run(game, 60).size());
		run(game, 22);
		assertTrue(game.boss.swiping);
		assertTrue(Game.player.hits(game.boss.hitBox[0], game.boss.hitBox[1], game.boss.hitBox[2], game.boss.hitBox[3]));
		Vector hearts=run(game, 28);
		assertEquals(3, hearts.size());
		assertEquals(10, ((Bullet)hearts.elementAt(2)).type);
	}
	
	@Test
	public void defeatScoresAndStage3LeadsTo5ThenTheWin(){
		Game game=fight(3);
		game.boss.health=0;
		// Health is already 0, so this friendly shot cannot lower it further.
		Game.bullets.addElement(new Bullet(game.boss.screenX+10, game.boss.screenY+20, 240, 299, 0, 0, 2, true, 0, 1));
		run(game, 41);
		assertEquals(0, game.boss.health);
		game.tick();
		assertNull(game.boss);
		assertEquals(2200, Game.score);
		assertFalse(Game.inBossFight);
		// The countdown runs only on ticks without a boss; the 160th such tick starts stage 5.
		run(game, 159);
		assertNull(game.boss);
		game.tick();
		assertEquals(5, Game.stage);
		assertTrue(Game.inBossFight);
		game.boss.health=0;
		// 42 ticks until the bat is removed, then 160 for the countdown, which at stage 5 sets
		// won.
		run(game, 42+160);
		assertTrue(game.won);
		assertEquals(2200+3000, Game.score);
	}
}
