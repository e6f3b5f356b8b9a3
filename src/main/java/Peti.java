import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class Peti 
extends Actor
{
	//No scrolling in a fight: map and screen positions agree
	public int   mapX, mapY;
	public int   keys;
	
	public Peti(){
		mapX=screenX=20;
		mapY=screenY=143;
		health=20;
		partOffsetX=new int[1];
		partOffsetY=new int[1];
		partWidth=new int[]{16};
		partHeight=new int[]{28};
	}
	
	public final int update()
	{
		if(hitFlash>0) hitFlash--;
		if((keys&GameCanvas.LEFT_PRESSED)!=0 && screenX>0) screenX-=4;
		// Keeps the 16-wide box on screen. From 20 in steps of 4, screenX stops at 224.
		if((keys&GameCanvas.RIGHT_PRESSED)!=0 && screenX<maxX-partWidth[0]) screenX+=4;
		mapX=screenX;
		// One shot every third tick while fire is held. frame only counts up then.
		if((keys&GameCanvas.FIRE_PRESSED)!=0 && frame++%3==0){
			//Shoot up at the bat, ahead at the others
			if(Game.stage==5) Game.bullets.addElement(new Bullet(screenX+8, screenY, maxX, maxY, 0, -8, 2, true, 0, 1));
			else Game.bullets.addElement(new Bullet(screenX+16, screenY+12, maxX, maxY, 8, 0, 2, true, 0, 1));
		}
		return 0;
	}
	
	//Hurt unless still blinking from the last hit
	public void hurt(int damage){
		// A hit leaves Peti unhurtable for 20 ticks, 1 s at 50 ms a tick.
		if(hitFlash>0) return;
		health-=damage;
		hitFlash=20;
	}
	
	public final void paint(Graphics g)
	{
		// Skipping odd hitFlash ticks makes him blink.
		if(hitFlash%2==1) return;
		g.setColor(255, 160, 40);
		g.fillRect(screenX, screenY, partWidth[0], partHeight[0]);
	}
}
