/*
 * Runs the boss fights: run calls tick, draws into the canvas buffer and flushes, then sleeps 50
 * ms. tick feeds the key state to the shared Peti, steps the boss, checks beam and body contact,
 * then resolves the static bullet list that Peti adds to. When there is no boss, a countdown
 * starts the next stage or ends in a win. startFight resets Peti and the bullets before each
 * stage.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class Game 
extends GameCanvas
implements Runnable
{
	//Game state shared with the actors
	public static int     stage=1, score, transitionTimer;
	public static boolean bossDefeated, inBossFight, bossIntro;
	public static Peti    player;
	public static Vector  bullets=new Vector();
	public Boss    boss;
	public boolean won;
	
	public Game(){
		// false leaves key events on; tick polls getKeyStates for movement and fire.
		super(false);
		setFullScreenMode(true);
		startFight();
	}
	
	//Start the boss fight of the current stage
	public void startFight(){
		player=new Peti();
		bullets.removeAllElements();
		try{
			// A failed load is ignored, so the fight still starts.
			Boss.loadSprites();
		} catch(Exception e){
			
		}
		if(stage==1) boss=new Boss(160, 0, 80, 131, 25, 4, 40);
		else if(stage==2) boss=new Boss(160, 140, 71, 64, 50, 4, 40);
		else if(stage==3) boss=new Boss(144, 152, 100, 64, 40, 4, 40);
		else boss=new Boss(70, 0, 100, 110, 30, 4, 40);
		inBossFight=true;
		bossIntro=true;
	}
	
	public void run(){
		while(true){
			tick();
			draw(getGraphics());
			flushGraphics();
			try{
				Thread.sleep(50);
			} catch(InterruptedException e){
				
			}
		}
	}
	
	//One step of the game, 50 ms
	public void tick(){
		// Once Peti is dead or the game is won, nothing moves any more, though run still draws
		// each frame.
		if(player.health<=0 || won) return;
		player.keys=getKeyStates();
		player.update();
		if(boss!=null){
			if(boss.update()==1) boss=null;
			else if(boss.hitBox[2]>0 && player.hits(boss.hitBox[0], boss.hitBox[1], boss.hitBox[2], boss.hitBox[3])
				|| boss.hits(player.screenX, player.screenY, player.partWidth[0], player.partHeight[0])) player.hurt(boss.damage);
		} else if((transitionTimer-=50)<=0){
			//Next stage: there is no boss for stage 4
			if(stage==5) won=true;
			else{
				// Stage 3 goes straight to 5, so the stage 4 branch of startFight is never reached
				// this way.
				stage+=stage==3 ? 2 : 1;
				startFight();
			}
		}
		//Peti's shots hurt the boss, the boss's hurt Peti
		for(int i=bullets.size()-1; i>=0; i--){
			// Walking from the end lets removeElementAt drop the current shot without skipping the
			// next one.
			Bullet b=(Bullet)bullets.elementAt(i);
			boolean hit;
			if(b.friendly){
				// A friendly hit takes exactly 1 health, whatever the shot's damage, and only
				// while the boss still has health.
				hit=boss!=null && boss.health>0 && boss.hits(b.x-b.size, b.y-b.size, b.size*2, b.size*2);
				if(hit){
					boss.health--;
					boss.hitFlash=1;
				}
			} else{
				hit=player.hits(b.x-b.size, b.y-b.size, b.size*2, b.size*2);
				if(hit) player.hurt(b.damage);
			}
			// A shot that hits is removed without being moved.
			if(hit || b.update()==1) bullets.removeElementAt(i);
		}
	}
	
	public void draw(Graphics g){
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 240, 299);
		if(boss!=null) boss.paint(g);
		// Resets the clip to the whole screen after the boss is drawn, before bullets and Peti.
		g.setClip(0, 0, 240, 299);
		for(int i=0; i<bullets.size(); i++) ((Bullet)bullets.elementAt(i)).paint(g);
		player.paint(g);
		g.setColor(255, 255, 255);
		g.drawString("SCORE "+score+"  HEALTH "+player.health, 2, 2, Graphics.TOP|Graphics.LEFT);
		if(player.health<=0) g.drawString("GAME OVER", 120, 120, Graphics.TOP|Graphics.HCENTER);
		else if(won) g.drawString("YOU WIN", 120, 120, Graphics.TOP|Graphics.HCENTER);
	}
}
