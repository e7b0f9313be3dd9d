/*
 * Draws a line chart of rank over time from rows of rank and timestamp pairs. The constructor does
 * all the arithmetic: it sorts rows oldest first, turns each rank into a pixel row and each age
 * into a pixel distance, and keeps the first, latest and average ranks. paintComponent only reads
 * these fields to draw a grid, reference lines, the data polyline and two labeled arrows, and
 * getPreferredSize adds fixed margins for them.
 */
package de.mivaren.jacoto.auxiliary;

import de.mivaren.jacoto.logic.auxiliary.RankParser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JPanel;

public class RankDevelopmentPanel extends JPanel{
    
    /**
     * Pixel distance of each row back from the graph's right end, and its pixel row, both in
     * sorted order with the oldest first.
     */
    int[] dataX;
    int[] dataY;
    int sizeGraphX;
    int sizeGraphY;
    int sizeX;
    int sizeY;
    int marginX = 100;
    int marginY = 75;
    int DistanceY = 5; //Abstand eines Ranges

    Color Green = new Color (0,128,0);
    
    //used for Lines in Chart:
    int start;
    int startRank;
    int end;
    int endRank;
    int average;
    int averageRank;
    
    /**
     * Column indices into each input row: 0 holds the rank, 1 a millisecond timestamp compared
     * with the current time.
     */
    final int Zeit = 1;
    final int Rank = 0;
    
    public RankDevelopmentPanel(long[][] dev) {
    	super();
        dataX = new int[dev.length];
        dataY = new int[dev.length];
        
        long now = new Date().getTime();        
        long divisor1 = powerL(8);        
        // Sorts the caller's array in place, so dev[0] is the oldest row; an empty array fails at
        // dev[0] with an ArrayIndexOutOfBoundsException.
        dev = selectionSort(dev);        
        int stellen =  calcStellen((now-dev[0][Zeit])/divisor1);        
        // Ages are divided by 10^8 ms, then by 10^(digits-3) when the oldest has more than three
        // digits; e.g. an oldest age of 3.5e11 ms gives 3500, four digits, divisor2 10, so
        // dataX[0] is 350.
        int divisor2 = power(stellen-3);        

        // scale the time axis down so the oldest entry has about three digits
        for (int i=0; i< dev.length; i++) { 
            // Each rank step is five pixels and rank -30 maps to row 0, e.g. rank 0 to row 150, so
            // larger ranks sit lower.
            dataY[i] = (int) ((dev[i][Rank]+30) * DistanceY);      
            dataX[i] = (int) ((now-dev[i][Zeit])/(divisor1*divisor2));            
        }
        
        //Data for Lines
        startRank = (int) dev[0][Rank];        
        endRank = (int) dev[dev.length-1][Rank];            
        averageRank = getAverage(dev);
        
        //Size of Chart
        sizeGraphX = dataX[0];
        // Width is dataX[0] because the oldest row has the greatest age; height leaves three grid
        // rows below the lowest point.
        sizeGraphY = getMaxY(dataY) + 3*DistanceY;
        sizeX = sizeGraphX + marginX;
        sizeY = sizeGraphY + marginY;
        
        //Data for Lines, times 5
        start = dataY[0];
        end = dataY[dataY.length-1];        
        average = (averageRank+30) * DistanceY;        
    }
    
    @Override
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);
        drawGrid(g);          
        // Compares pixel rows, so equal first and latest ranks draw a single red line.
        if (start!=end) { //draw separate lines for first and latest rank
          g.setColor(Color.red);  
          g.drawLine(0,start,sizeGraphX,start); 
          g.drawString(RankParser.getRank(startRank),sizeGraphX+15,start); 
          g.setColor(Color.blue);
          g.drawLine(0,end,sizeGraphX,end);
          g.drawString(RankParser.getRank(endRank),sizeGraphX+15,end);       
        } else { 
          g.setColor(Color.red);
          g.drawLine(0,start,sizeGraphX,start);
          g.drawString(RankParser.getRank(startRank),sizeGraphX+15,start);        
        }
        g.setColor(Color.cyan);  
        g.drawLine(0,average,sizeGraphX,average);
        drawChart(g); 
        drawArrowRank(g);         
        drawArrowTime(g);
    }
    
    protected void drawChart(Graphics g) {
        g.setColor(Color.black);       
        for (int i=0; i< dataX.length-1; i++) {  
        	// Subtracting from the width puts the oldest point at x 0 and newer points further
        	// right.
        	g.drawLine(sizeGraphX-dataX[i],dataY[i],sizeGraphX-dataX[i+1],dataY[i+1] );
        }
    }
    
    protected void drawGrid(Graphics g) {
        g.setColor(Color.gray);   
        for (int y=0; y<sizeGraphY; y+=DistanceY) {
            g.drawLine(0, y, sizeGraphX, y);
        }
    }
    protected void drawArrowRank(Graphics g) {        
        g.setColor(Green);
        // The arrow points down, the direction of larger rank values.
        g.drawLine(sizeGraphX+65,30,sizeGraphX+65,105);
        g.drawLine(sizeGraphX+65,105,sizeGraphX+70,95);
        g.drawLine(sizeGraphX+65,105,sizeGraphX+60,95);        
        g.drawString("stronger", sizeGraphX+40, 120);
    }
    
    protected void drawArrowTime(Graphics g) {       
        g.setColor(Green);
        g.drawLine(sizeGraphX/3,sizeGraphY+20,sizeGraphX/3+75,sizeGraphY+20);
        g.drawLine(sizeGraphX/3+75,sizeGraphY+20,sizeGraphX/3+65,sizeGraphY+15);
        g.drawLine(sizeGraphX/3+75,sizeGraphY+20,sizeGraphX/3+65,sizeGraphY+25);           
        g.drawString("newer", sizeGraphX/3+25, sizeGraphY+35);
    }

    @Override
	public Dimension getPreferredSize() {
        return new Dimension(sizeX,sizeY);
    }     
    
    protected int getMaxY(int[] data) {
    	int maximum = 0;
    	for (int i=0; i<data.length; i++) {
    		if (data[i] > maximum) {
    			maximum = data[i];
    		}
    	}
    	return maximum;
    }        
    
    protected int getAverage(long[][] data) {
    	int sum = 0;
    	for (int i=0; i<data.length; i++) {
    		sum += (int) data[i][Rank];
    	}    	
    	// Integer division truncates toward zero, e.g. ranks -3 and -4 average to -3.
    	return sum/data.length;    	
    }    	
    
    /**
     * Counts decimal digits; zero or negative input gives 0, which power turns into a divisor of
     * 1.
     */
    protected int calcStellen(long maximum) {
    	int index = 0;
    	while (maximum > 0) {
    		maximum /= 10;    		
    		index++;
    	}
    	return index;    	
    }    	
    
    protected int power(int stellen) { 	    	
    	if (stellen > 0) {
    		int result = 10;    		
    		for (int i=1; i < stellen; i++) {
    			result *= 10;
    		}	
    		return result;
    	} else {
    		return 1;
    	}
    }  
    
    protected long powerL(int stellen) {    	    	
    	if (stellen > 0) {
    		long result = 10;    		
    		for (int i=1; i < stellen; i++) {
    			result *= 10;
    		}	
    		return result;
    	} else {
    		return 1;
    	}
    }      
    
    /**
     * Ascending by the timestamp column, swapping row references of the given array.
     */
    protected long[][] selectionSort(long[][] dev) {
    	int N = dev.length-1;
    	for (int i = 0; i < N; i++) {
    		int min = i;
    		for (int j = i+1; j <= N; j++) {    			    			
    			if (dev[j][1] < dev[min][1]) {
    				min = j;
    			}
    		}
    		swap(dev,min,i);
    	}
    	return dev;
    }    
    
    protected void swap(long[][] dev, int i, int j) {
    	long[] t = dev[i];
    	dev[i] = dev[j];
    	dev[j] = t;
    }    
    
    private static void deb (String s){
		System.out.println(s);
	}
}
