import javax.microedition.lcdui.Graphics;

public final class Bullet
{
	//Sideways speed of the shots that start still, by type 4 to 10 (the bat's)
	private static final int[] STILL_DX={-1, 1, -3, 3, -2, 0, 2};
	public int   x, y, maxX, maxY, dx, dy, size, type, damage;
	public boolean friendly;
	
	public Bullet(int x, int y, int maxX, int maxY, int dx, int dy, int size, boolean friendly, int type, int damage){
		this.x=x; this.y=y;
		this.maxX=maxX; this.maxY=maxY;
		this.dx=dx; this.dy=dy;
		this.size=size; this.friendly=friendly;
		this.type=type; this.damage=damage;
		// Only shots of type 4 and up that start still get this. They drift sideways and fall at
		// 4. Type 8 gives dx -2. A type above 10 runs past the table.
		if(dx==0 && dy==0 && type>=4){
			this.dx=STILL_DX[type-4];
			this.dy=4;
		}
	}
	
	//Move; 1 once off screen
	public int update()
	{
		//Thrown shots and dropped ones fall
		if(type==2 || type==4) dy++;
		x+=dx;
		y+=dy;
		// Edges count as on screen: x of 0 or of maxX stays.
		if(x<0 || x>maxX || y<0 || y>maxY) return 1;
		return 0;
	}
	
	public void paint(Graphics g)
	{
		// Enemy shots put type*24 in the green byte, so type 4 gives 0xFF6000. Type 10's 240 still
		// fits.
		g.setColor(friendly ? 0xFFFF00 : 0xFF0000|(type*24<<8));
		g.fillArc(x-size, y-size, size*2, size*2, 0, 360);
	}
}
