/*
 * Implements every stage's boss as one Actor whose behavior branches on Game.stage. loadSprites
 * fills the shared sprites array for the current stage. It must run before a Boss is built for
 * that stage, because the constructor hands that array to setSprites and paint indexes it by
 * stage. Each update tick advances frame, which drives a scripted attack timeline, adds Bullets to
 * Game.bullets, nudges the position and commits it through setPosition. paint then draws the
 * sprite pieces through clip rectangles and stores the current hazard rectangle in hitBox for code
 * elsewhere to read.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Boss 
extends Actor
{
	//Per-stage animation state
	public int   sweepX, hoverY, mouthFrame, bodyDropY, claw1X, claw2X, armY, chargeBarWidth;
	/**
	 * raising, swiping and dropping form the stage 5 phase cycle, charging and firing the stage 3
	 * enraged beam, and introPending the stage 1 entrance slide.
	 */
	public boolean raising, swiping, mouthHidden=false, dropping, charging, firing, introPending;
	public int   handX, bodyX, bodyY, fistX, armUpY, armDownY, shiftX;
	public int   partCount;
	//Sprite and animation mechanics
	public static Image[] sprites;
	/**
	 * Counts ticks spent at zero health; update reports the boss as finished only once this
	 * exceeds 40.
	 */
	public int   deadTimer=0;
	/**
	 * Screen rectangle as x, y, width, height for the boss's current hazard (beam, charge bar or
	 * jaw), or all zeros when there is none; paint writes it each frame.
	 */
	public int[] hitBox=new int[4];
	
	public Boss(){
		
	}
	
	/**
	 * Game.stage picks the starting offsets, the number of hit-box parts and the health; stages 1,
	 * 2, 3 and 5 replace whatever health the Actor constructor set.
	 */
	public Boss(int x, int y, int w, int h, int startHealth, int hbHeight, int deathTimer){
		super(0, 0, 0, deathTimer, x, y, startHealth, hbHeight, 3, w, h, 0, 1);
		setSprites(sprites);
		this.x=x;
		this.y=y;
		// Starts the stage 5 phase cycle in its raising phase.
		raising=true;
		//Set special offset or init values for any boss that needs it
		if(Game.stage==2){
			bodyDropY=0; claw1X=16; claw2X=16;
		} else if(Game.stage==3){
			offsetX=-3; offsetY=-12; armY=8;
		} else if(Game.stage==1){
			handX=55; bodyX=55; bodyY=0; fistX=0; armUpY=0; armDownY=0; shiftX=0;
			introPending=true;
		} else if(Game.stage==5){
			hoverY=-45;
		}
		//Init multiple hit boxes
		if(Game.stage==1) partCount=4;
		else if(Game.stage==2) partCount=2;
		else if(Game.stage==3) partCount=2;
		else partCount=7;
		// Every part starts at zero offset with the default size, then stages 1 to 3 override part
		// 0; stage 5 and any other stage keep 7 default parts.
		super.partOffsetX=new int[partCount];
		super.partOffsetY=new int[partCount];
		super.partWidth=new int[partCount];
		super.partHeight=new int[partCount];
		for(int i=0; i<partOffsetX.length; i++){
			partOffsetX[i]=0;
			partOffsetY[i]=0;
			partWidth[i]=super.defaultWidth;
			partHeight[i]=super.defaultHeight;
		}
		if(Game.stage==1){
			partOffsetX[0]=-34; partOffsetY[0]=140; partWidth[0]=70; partHeight[0]=42;
		} else if(Game.stage==2){ 
			partOffsetX[0]=0; partOffsetY[0]=10; partWidth[0]=40; partHeight[0]=10;
		} else if(Game.stage==3){
			// Part 0 starts on the turret's initial offsets (-3, -12); update re-syncs it every
			// tick while the robot is not enraged.
			partOffsetX[0]=offsetX; partOffsetY[0]=offsetY; partWidth[0]=75; partHeight[0]=30;
		}
		//Health
		//Special health for some of the bosses
		if(Game.stage==1) health=25;
		else if(Game.stage==2) health=50;
		else if(Game.stage==3) health=40;
		else if(Game.stage==5) health=30;
		// Converts the starting map position into a screen position relative to the player.
		setPosition(this.x, this.y);
	}
	
	public static void loadSprites()
	throws IOException
	{
		// Any failure loading an image is caught and ignored, which leaves the remaining entries
		// of the new array null.
		try{
			if(Game.stage==1){
				sprites=new Image[4];
				sprites[0]=Image.createImage("/Boss1a.png");
				sprites[1]=Image.createImage("/Boss1b.png");
				sprites[2]=Image.createImage("/Boss1c.png");
				sprites[3]=Image.createImage("/Boss1d.png");
			} else if(Game.stage==2){
				sprites=new Image[2];
				sprites[0]=Image.createImage("/Btrd001.png");
				sprites[1]=Image.createImage("/Btrd002.png");
			} else if(Game.stage==3){
				sprites=new Image[2];
				sprites[0]=Image.createImage("/Bsecond01.png");
				sprites[1]=Image.createImage("/Bsecond02.png");
			} else if(Game.stage==5){
				sprites=new Image[2];
				sprites[0]=Image.createImage("/LastBoss.png");
				sprites[1]=Image.createImage("/Claws.png");
			}
		} catch(Exception e){
			
		}
	}
	
	/**
	 * Screen position is the player's screen position plus the world distance from the player, on
	 * each axis. For example, player mapY 500 at screenY 143 and newY 460 give 143 - 40 = 103. The
	 * branches on each axis compute the same result, so the initial values are always overwritten.
	 */
	private void setPosition(int newX, int newY){
		int newScreenX=super.screenX; int newScreenY=super.screenY;
		//Calculate the boss's new screen location from Peti's
		if(Game.player.screenY==143){
			//If Peti is at the standard distance from bottom of screen
			if(newY>=Game.player.mapY) newScreenY=Game.player.screenY+(newY-Game.player.mapY);
			else if(Game.player.mapY>newY) newScreenY=Game.player.screenY-(Game.player.mapY-newY);
		} else{
			if(newY>=Game.player.mapY) newScreenY=Game.player.screenY+(newY-Game.player.mapY);
			else newScreenY=Game.player.screenY-(Game.player.mapY-newY);
		}
		if(newX>=Game.player.mapX) newScreenX=Game.player.screenX+(newX-Game.player.mapX);
		else newScreenX=Game.player.screenX-(Game.player.mapX-newX);
		//Set new map and screen positions
		super.x=newX; super.y=newY; 
		super.screenX=newScreenX; super.screenY=newScreenY;
	}
	
	/**
	 * Returns 1 once the boss has been dead for more than 40 ticks, and 0 otherwise; while dying,
	 * the attack script below keeps running.
	 */
	public final int update()
	{
		if(hitFlash>0){
			// Once set nonzero elsewhere, hitFlash counts 1 to 3 and resets, and paint skips the
			// flashing parts on odd values, giving a flicker.
			if(++hitFlash>3) hitFlash=0;
		}
		if(++frame>5000) frame=0;
		if(health<=0 && deadTimer>40){
			// Reward grows with the stage: stage 3 gives 1000 + 3 * 400 = 2200. Stage 1 leaves
			// bossDefeated untouched.
			Game.score+=1000+(Game.stage*400);
			if(Game.stage!=1) Game.bossDefeated=true;
			Game.transitionTimer=8000;
			Game.inBossFight=false;
			Game.bossIntro=false;
			hitBox[0]=0;
			hitBox[1]=0;
			hitBox[2]=0;
			hitBox[3]=0;
			return 1;
		} else if(health<=0) deadTimer++;
		// Working position for this tick; the branches below nudge it and setPosition commits it
		// as the new x and y, so the nudges accumulate.
		int newScreenX=super.x+drawOffsetX;
		int newScreenY=super.y+drawOffsetY;
		//Bat
		if(Game.stage==5){
			// At frame 60 the phase advances raising, then swiping, then dropping, then raising
			// again, and frame rewinds to 20, so each later phase spans frames 20 to 60.
			if(frame==60){
				// Leaving the swipe subtracts sweepX, moving the body to where the swipe drew it.
				if(raising){ raising=false; swiping=true; dropping=false; } 
				else if(swiping){ raising=false; swiping=false; dropping=true; newScreenX-=sweepX; }
				else{ raising=true; swiping=false; dropping=false; }
				frame=20;
			}
			if(raising){ //Bullets
				if(frame==30){
					Game.bullets.add(new Bullet(newScreenX+18, newScreenY+30, maxX, maxY, 0, 0, 3, false, 4, 2));
					Game.bullets.add(new Bullet(newScreenX+43, newScreenY+30, maxX, maxY, 0, 0, 3, false, 5, 2));
				} else if(frame==32){
					Game.bullets.add(new Bullet(newScreenX+18, newScreenY+30, maxX, maxY, 0, 0, 3, false, 6, 2));
					Game.bullets.add(new Bullet(newScreenX+43, newScreenY+30, maxX, maxY, 0, 0, 3, false, 7, 2));
				}
			} else if(swiping){ //Bat sweep
				// On frames 20 to 29 mouthHidden flips each tick, and paint skips the whole swipe
				// drawing while it is set.
				if(frame>=20 && frame<=29){
					if(frame%2==0) mouthHidden=true; else mouthHidden=false;
				}
				// With sweepX -2 and hoverY -45, paint's screenX - sweepX - 2 and screenY - hoverY
				// - 45 reduce to the base position.
				if(frame<30){
					sweepX=-2;
					hoverY=-45;
				} else if(frame==30){
					// Aims the swipe at the player: x 100 and player mapX 60 give sweepX 58, so
					// paint draws the body 58 pixels left.
					sweepX=x-(Game.player.mapX-18);
				}
			} else if(dropping){ //Toxic hearts
				if(frame==30) { 
					Game.bullets.add(new Bullet(newScreenX+33, newScreenY+22, maxX, maxY, 0, 0, 3, false, 8, 2));
					Game.bullets.add(new Bullet(newScreenX+33, newScreenY+22, maxX, maxY, 0, 0, 3, false, 9, 2));
					Game.bullets.add(new Bullet(newScreenX+33, newScreenY+22, maxX, maxY, 0, 0, 3, false, 10, 2));
				}
			}
		} 
		//Droid
		else if(Game.stage==2){
			// One 270-tick cycle. Frame 20 lifts the body 16. Frames 21 to 24 push claw 1 out 24
			// and it fires at 40, 60 and 80. Frames 86 to 89 swap claws and claw 2 fires at 100,
			// 120 and 140. Frames 151 to 154 retract and lower the body back. Then it shakes,
			// slides 144 left and 144 right, and resets at 269.
			if(frame==20){
				bodyDropY-=16;
			} else if(frame>20 && frame<=24){
				claw1X-=6;
			} else if(frame>=25 && frame<=85){
				if(frame%20==0){
					Game.bullets.add(new Bullet(newScreenX-8, newScreenY+12, maxX, maxY, -6, 0, 2, false, 1, 2));
				}
			} else if(frame>=86 && frame<=89){
				claw1X+=6;
				claw2X-=6;
			} else if(frame>=90 && frame<=150){
				if(frame%20==0){
					Game.bullets.add(new Bullet(newScreenX-17, newScreenY+20, maxX, maxY, 0, 0, 2, false, 2, 1));
				}
			} else if(frame>=151 && frame<=154){
				claw2X+=6;
				bodyDropY+=4;
			} else if(frame==210){
				newScreenX+=2;
			} else if(frame==212){
				newScreenX-=2;
			} else if(frame==214){
				newScreenX+=2;
			} else if(frame==216){
				newScreenX-=2;
			} else if(frame>=220 && frame<=228){ //Move left
				newScreenX-=16;
			} else if(frame>=255 && frame<=263){ //Move right
				newScreenX+=16;
			} else if(frame==269){
				frame=0;
			}
		} 
		//Robot with missile launcher at top
		else if(Game.stage==3){
			// The normal cycle runs 165 ticks. It fires five shots (frames 15 to 75), raises the
			// turret 140, moves it left 160 while dropping three shots with downward speeds 6, 4
			// and 2, then resets offsetX to 39.
			if(!enraged){
				if(frame>=15 && frame<=75){ //Machine gun bullets
					if(frame%15==0) Game.bullets.add(new Bullet(newScreenX-8, newScreenY+offsetY+24-4+10, maxX, maxY, -6, 0, 2, false, 1, 2));
				}
				else if(frame>=80 && frame<=89){ //Move up
					offsetY -= 14;
				} 
				else if(frame>=100 && frame<=139){ //Move left
					offsetX-=4;
					if(frame==110) Game.bullets.add(new Bullet(newScreenX+offsetX+15, newScreenY+offsetY+15,
						maxX, maxY, 0, 6, 2, false, 2, 1));
					else if(frame==120) Game.bullets.add(new Bullet(newScreenX+offsetX+15, newScreenY+offsetY+15,
						maxX, maxY, 0, 4, 2, false, 2, 1));
					else if(frame==130) Game.bullets.add(new Bullet(newScreenX+offsetX+15, newScreenY+offsetY+15,
						maxX, maxY, 0, 2, 2, false, 2, 1));
				} 
				else if(frame==140){
					offsetX=39;
				} 
				else if(frame>=141 && frame<=147){
					// Seven steps of -6 take offsetX from 39 to -3, the constructor value, and
					// frames 155 to 164 add back the 140, so every cycle ends where it began.
					offsetX-=6;
				}
				else if(frame>=155 && frame<=164){ //Move down
					offsetY+=14;
				}
				else if(frame==165){
					frame=0;
				}
			} else{
				// Enraged cycle: frames 20 to 29 raise the arm 20 (armY 8 to -12) only once, since
				// frame 180 jumps back to 30. Frames 71 to 83 grow the beam 13 * 20 = 260 wide
				// before three upward shots and a reset at 160.
				if(frame>=20 && frame<=29){
					armY-=2;
				} else if(frame==55){
					charging=true;
				} else if(frame==70){
					firing=true;
					charging=false;
				} else if(frame>=71 && frame<=83){
					chargeBarWidth+=20;
				} else if(frame>=90 && frame<=100){
					if(frame==90){
						Game.bullets.add(new Bullet(newScreenX+60, newScreenY-10, maxX, maxY, -3, -5, 3, false, 4, 2));
					} else if(frame==94){
						Game.bullets.add(new Bullet(newScreenX+60, newScreenY-10, maxX, maxY, -2, -6, 3, false, 4, 2));
					} else if(frame==98){
						Game.bullets.add(new Bullet(newScreenX+60, newScreenY-10, maxX, maxY, -1, -5, 3, false, 4, 2));
					}
				} else if(frame==160){
					chargeBarWidth=0;
				}
				else if(frame==180){
					frame=30;
				}
			}
			//Enraged mode
			if(health==18){
				// Enraged latches only when health equals exactly 18, out of 40 at the start, and
				// nothing here clears it.
				enraged=true;
			}
			//Change hit box size if enraged
			if(!enraged){
				partOffsetX[0]=offsetX;
				partOffsetY[0]=offsetY;
				partWidth[0]=75;
				partHeight[0]=30;
			} else{
				// While enraged, part 0 returns to the base position with height 10 and keeps the
				// last width of 75.
				partOffsetX[0]=0;
				partOffsetY[0]=0;
				partHeight[0]=10;
			}
		} 
		//First boss!
		else if(Game.stage==1){
			// Intro only: frames 5 to 15 slide the hand and body 55 left, bringing handX and bodyX
			// from 55 to 0, and frames 16 to 17 take the body to -20. Clearing introPending at
			// frame 20 makes later cycles skip these frames.
			if(frame>=5 && frame<=15 && introPending){
				handX-=5; bodyX-=5;
			} else if(frame>=16 && frame<=17 && introPending){
				bodyX-=10;
			} 
			else if((frame==20 || frame==21)){
				introPending=false;
				fistX+=8;
			}
			else if(frame>=22 && frame<=24){
				// Body rises 12 here and drops 12 at frames 70 to 72; the fist moves +16 and later
				// -16, and shiftX goes -21, +2, -2, then +21. Every offset is back to its start
				// when frame resets at 180.
				bodyY-=4;
			}
			else if(frame>=30 && frame<=38){ //Bullets
				if(frame==30) { 
					Game.bullets.add(new Bullet(newScreenX-10+bodyX+16, newScreenY+126+6+bodyY, maxX, maxY, -5, -6, 3, false, 4, 2));
				} else if(frame==34) {
					Game.bullets.add(new Bullet(newScreenX-10+bodyX+16, newScreenY+126+6+bodyY, maxX, maxY, -4, -7, 3, false, 4, 2));
				} else if(frame==38) {
					Game.bullets.add(new Bullet(newScreenX-10+bodyX+16, newScreenY+126+6+bodyY, maxX, maxY, -3, -6, 3, false, 4, 2));
				}
			}
			else if(frame>=70 && frame<=72){ //Lower body
				bodyY+=4;
			} 
			else if(frame==74 || frame==75){
				fistX-=8;
			}
			else if(frame>=80 && frame<=82){
				armUpY-=4;
				armDownY+=3;
			}
			else if(frame>=86 && frame<=88){
				shiftX-=7;
			}
			else if(frame>=89 && frame<=90){
				shiftX+=1;
			}
			else if(frame>=91 && frame<=92){
				shiftX-=1;
			} 
			else if(frame>=170 && frame<=172){
				shiftX+=7;
			}
			else if(frame>=176 && frame<=178){
				armUpY+=4;
				armDownY-=3;
			}
			else if(frame>=180){
				frame=0;
			}
		}
		setPosition(newScreenX, newScreenY);
		return 0;
	}
	
	/**
	 * Pixel star whose radius steps 8, 5, 3, 1 as frame mod 4 advances, so it appears to contract
	 * every four ticks. The clip is reset first because callers leave narrow clips set.
	 */
	private void drawSparkle(Graphics g, int x, int y){
		g.setColor(255, 255, 255);
		g.setClip(0, 0, maxX, maxY);
		if(frame%4==0){
			g.fillRect(x-8, y, 1, 1);
			g.fillRect(x-6, y-6, 1, 1);
			g.fillRect(x-6, y+6, 1, 1);
			g.fillRect(x, y-8, 1, 1);
			g.fillRect(x, y+8, 1, 1);
			g.fillRect(x+6, y-6, 1, 1);
			g.fillRect(x+6, y+6, 1, 1);
			g.fillRect(x+8, y, 1, 1);
		} else if(frame%4==1){
			g.fillRect(x-5, y, 1, 1);
			g.fillRect(x-4, y-4, 1, 1);
			g.fillRect(x-4, y+4, 1, 1);
			g.fillRect(x, y-5, 1, 1);
			g.fillRect(x, y+5, 1, 1);
			g.fillRect(x+4, y-4, 1, 1);
			g.fillRect(x+4, y+4, 1, 1);
			g.fillRect(x+5, y, 1, 1);
		} else if(frame%4==2){
			g.fillRect(x-3, y, 1, 1);
			g.fillRect(x-2, y-2, 1, 1);
			g.fillRect(x-2, y+2, 1, 1);
			g.fillRect(x, y-3, 1, 1);
			g.fillRect(x, y+3, 1, 1);
			g.fillRect(x+2, y-2, 1, 1);
			g.fillRect(x+2, y+2, 1, 1);
			g.fillRect(x+3, y, 1, 1);
		} else{
			g.fillRect(x-1, y, 1, 1);
			g.fillRect(x, y-1, 1, 1);
			g.fillRect(x, y+1, 1, 1);
			g.fillRect(x+1, y, 1, 1);
		}
	}
	
	public final void paint(Graphics g)
	{
		if(super.hidden) return;
		//Draw first boss
		if(Game.stage==1){
			g.setClip(0, 0, maxX, maxY);
			g.drawImage(sprites[2], super.screenX, super.screenY, Graphics.TOP|Graphics.LEFT);
			if(super.hitFlash==0 || super.hitFlash%2==0){
				g.setClip(super.screenX-10+bodyX+shiftX+2, super.screenY+100+52-15+26-12+4, 74, 22);
				g.drawImage(sprites[1], super.screenX-10+bodyX+shiftX+2, super.screenY+100+52-15+26-12+4, Graphics.TOP|Graphics.LEFT);
				g.setClip(super.screenX-10+bodyX+37, super.screenY+100+52-15-4+6+bodyY, 24, 19);
				if(super.screenX-10+bodyX+37 < super.maxX && super.screenY+100+52-15-4+6+bodyY < super.maxY)
					g.drawImage(sprites[1], super.screenX-10+bodyX+37-74, super.screenY+100+52-15-4+6+bodyY, Graphics.TOP|Graphics.LEFT);
				g.setClip(super.screenX-10+bodyX+37+fistX, super.screenY+100+52-15-4-2+armUpY, 28, 14);
				if(super.screenX-10+bodyX+37+fistX < super.maxX && super.screenY+100+52-15-4-2+armUpY < super.maxY) 
					g.drawImage(sprites[1], super.screenX-10+bodyX+37+fistX-98, super.screenY+100+52-15-4-2+armUpY, Graphics.TOP|Graphics.LEFT);
				g.setClip(super.screenX-10+bodyX, super.screenY+100+52-15+armUpY, 92, 51);
				g.drawImage(sprites[0], super.screenX-10+bodyX, super.screenY+100+52-15+armUpY, Graphics.TOP|Graphics.LEFT);
				g.setClip(super.screenX-10+bodyX, super.screenY+100+52-15+9+armDownY, 84, 51);
				g.drawImage(sprites[0], super.screenX-10+bodyX-92, super.screenY+100+52-15+9+armDownY, Graphics.TOP|Graphics.LEFT);
				g.setClip(super.screenX+handX, super.screenY+131+52, 77, 43);
				g.drawImage(sprites[0], super.screenX+handX-175, super.screenY+131+52, Graphics.TOP|Graphics.LEFT);
			}
			g.setClip(0, 0, maxX, maxY);
			g.drawImage(sprites[3], super.screenX+26, super.screenY, Graphics.TOP|Graphics.LEFT);
			//Sparkle or charging bar if firing
			if(frame>=100 && frame<130){
				drawSparkle(g, super.screenX-10+bodyX+shiftX, super.screenY+100+26-12+6+43);
				chargeBarWidth=0;
			} else if(frame>=130 && frame<=160){
				if(frame<135) chargeBarWidth+=30;
				g.setColor(0, 128, 255);
				g.fillRect(super.screenX-10+bodyX+shiftX-chargeBarWidth+2, super.screenY+100+26-12+3+42, chargeBarWidth, 12);
				g.setColor(0, 233, 254);
				g.fillRect(super.screenX-10+bodyX+shiftX-chargeBarWidth+2, super.screenY+100+26-12+3+2+42, chargeBarWidth, 8);
				g.setColor(243, 243, 243);
				g.fillRect(super.screenX-10+bodyX+shiftX-chargeBarWidth+2, super.screenY+100+26-12+3+4+42, chargeBarWidth, 4);
			}
			// The hit box tracks the outer band only while the bar is shown; otherwise it is
			// zeroed.
			if(frame>=130 && frame<=160){
				hitBox[0]=super.screenX-10+bodyX+shiftX-chargeBarWidth+2;
				hitBox[1]=super.screenY+100+26-12+3+42;
				hitBox[2]=chargeBarWidth;
				hitBox[3]=12;
			} else{
				hitBox[0]=0; hitBox[1]=0; hitBox[2]=0; hitBox[3]=0;
			}
		} 
		//Robot
		else if(Game.stage==3){
			// Enraged shows the arm at armY and the right part of the body sheet, with a beam
			// anchored at x 162 growing leftward. Normal mode instead draws the moving turret from
			// the left part of the sheet at offsetX and offsetY.
			if(super.enraged){
				if(super.hitFlash==0 || super.hitFlash%2==0){
					g.setClip(0, 0, maxX, maxY);
					g.drawImage(sprites[1], super.screenX+18, super.screenY+armY, Graphics.TOP|Graphics.LEFT);
				}
			}
			g.setClip(super.screenX, super.screenY, 100, 64);
			g.drawImage(sprites[0], super.screenX-109, super.screenY, Graphics.TOP|Graphics.LEFT);
			if(super.enraged){
				g.setClip(0, 0, maxX, maxY);
				if(charging){
					drawSparkle(g, super.screenX+18, super.screenY+armY+4);
				} else if(firing){
					g.setColor(0, 128, 255);
					g.fillRect(162-chargeBarWidth, super.screenY+armY, chargeBarWidth, 11);
					g.setColor(0, 233, 254);
					g.fillRect(162-chargeBarWidth, super.screenY+armY+1, chargeBarWidth, 9);
					g.setColor(243, 243, 243);
					g.fillRect(162-chargeBarWidth, super.screenY+armY+2, chargeBarWidth, 7);
				}
			} else if(!super.enraged && (super.hitFlash==0 || super.hitFlash%2==0)){
				g.setClip(super.screenX+offsetX, super.screenY+offsetY, 109, 64);
				g.drawImage(sprites[0], super.screenX+offsetX, super.screenY+offsetY, Graphics.TOP|Graphics.LEFT);
			}
			if(super.enraged){
				// The hit box matches the beam's outer band; its width is 0 until the enraged
				// timeline grows chargeBarWidth.
				hitBox[0]=162-chargeBarWidth;
				hitBox[1]=super.screenY+armY;
				hitBox[2]=chargeBarWidth;
				hitBox[3]=11;
			} else{ hitBox[0]=0; hitBox[1]=0; hitBox[2]=0; hitBox[3]=0; }
		}
		else if(super.hitFlash==0 || super.hitFlash%2==0){
			//Bat
			if(Game.stage==5){
				if(swiping){
					if(!mouthHidden){
						g.setClip(0, 0, maxX, maxY);
						g.drawImage(sprites[0], super.screenX-sweepX-2, super.screenY-hoverY-45, Graphics.TOP|Graphics.LEFT);
						// mouthFrame climbs 40 to 44 on frames 40 to 44, holds 45 through frame
						// 50, then drops one per call back to 40 by frame 55, relying on its
						// previous value. At 45, six 16-pixel segments per side are drawn with the
						// jaw 80 pixels down.
						if(frame>=40 && frame<=55){
							if(frame<45) mouthFrame=frame;
							else if(frame>=45 && frame<=50) mouthFrame=45;
							else mouthFrame--;
							for(int i=0; i<=mouthFrame-40; i++){
								g.setClip(super.screenX-sweepX+11+5-1+5+2, super.screenY-hoverY+25+8+2+(i*16)+23+5, 8, 16);
								g.drawImage(sprites[1], super.screenX-sweepX+11+5-19-1+5+2, super.screenY-hoverY+25+8+2+(i*16)+23+5, Graphics.TOP|Graphics.LEFT);
								g.setClip(super.screenX-sweepX+48+1+5+5+12+2, super.screenY-hoverY+25+8+2+(i*16)+23+5, 8, 16);
								g.drawImage(sprites[1], super.screenX-sweepX+48+1+5-19+5+12+2, super.screenY-hoverY+25+8+2+(i*16)+23+5, Graphics.TOP|Graphics.LEFT);
							}
							g.setClip(super.screenX-sweepX+11+1+5, super.screenY-hoverY+25+8+2+((mouthFrame-40)*16)+5+23+5, 19, 22);
							g.drawImage(sprites[1], super.screenX-sweepX+11+1+5, super.screenY-hoverY+25+8+2+((mouthFrame-40)*16)+5+23+5, Graphics.TOP|Graphics.LEFT);
							g.setClip(super.screenX-sweepX+48+2+5+12, super.screenY-hoverY+25+8+2+((mouthFrame-40)*16)+5+23+5, 19, 22);
							g.drawImage(sprites[1], super.screenX-sweepX+48+2+5+12, super.screenY-hoverY+25+8+2+((mouthFrame-40)*16)+5+23+5, Graphics.TOP|Graphics.LEFT);
						} else{
							g.setClip(super.screenX-sweepX+11+5, super.screenY-hoverY+25+12+23+5, 19, 22);
							g.drawImage(sprites[1], super.screenX-sweepX+11+5, super.screenY-hoverY+25+23+5, Graphics.TOP|Graphics.LEFT);
							g.setClip(super.screenX-sweepX+48+1+5+12, super.screenY-hoverY+25+12+23+5, 19, 22);
							g.drawImage(sprites[1], super.screenX-sweepX+48+1+5+12, super.screenY-hoverY+25+23+5, Graphics.TOP|Graphics.LEFT);
						}
						if(frame>=40 && frame<=55){
							// Hit box is an 8 by 22 strip at the left jaw's top-left corner while
							// it extends.
							hitBox[0]=super.screenX-sweepX+11+5;
							hitBox[1]=super.screenY-hoverY+25+8+2+((mouthFrame-40)*16)+5+23+5;
							hitBox[2]=8;
							hitBox[3]=22;
						} else{ hitBox[0]=0; hitBox[1]=0; hitBox[2]=0; hitBox[3]=0; }
					}
				} else{
					g.setClip(0, 0, maxX, maxY);
					g.drawImage(sprites[0], super.screenX, super.screenY, Graphics.TOP|Graphics.LEFT);
					g.setClip(super.screenX+13+5, super.screenY-hoverY+25+12+23+5, 19, 22);
					g.drawImage(sprites[1], super.screenX+13+5, super.screenY-hoverY+25+23+5, Graphics.TOP|Graphics.LEFT);
					g.setClip(super.screenX+51+5+12, super.screenY-hoverY+25+12+23+5, 19, 22);
					g.drawImage(sprites[1], super.screenX+51+5+12, super.screenY-hoverY+25+23+5, Graphics.TOP|Graphics.LEFT);
				}
				// Sparkles on dropping frames 20 to 29, just before the three bullets fire at
				// frame 30.
				if(dropping && frame<30) drawSparkle(g, super.screenX+38+15, super.screenY+24+18);
			} 
			//Droid
			else if(Game.stage==2){
				// The body sheet is drawn twice, once as its right part shifted by bodyDropY and
				// once as its left 71 by 54 region; the claws come from sprites[1] at claw1X and
				// claw2X.
				g.setClip(super.screenX, super.screenY+bodyDropY, 65, 64);
				g.drawImage(sprites[0], super.screenX-71, super.screenY+bodyDropY, Graphics.TOP|Graphics.LEFT);
				g.setClip(super.screenX+claw1X, super.screenY+9, 21, 19);
				g.drawImage(sprites[1], super.screenX+claw1X-18, super.screenY+9, Graphics.TOP|Graphics.LEFT);
				g.setClip(super.screenX+claw2X, super.screenY+20, 18, 19);
				g.drawImage(sprites[1], super.screenX+claw2X, super.screenY+20, Graphics.TOP|Graphics.LEFT);
				g.setClip(super.screenX, super.screenY, 71, 54);
				g.drawImage(sprites[0], super.screenX, super.screenY, Graphics.TOP|Graphics.LEFT);
			}
		}
	}
}
