/*
 * Drives an ICEfaces chart that draws twelve monthly values as a jCharts stacked bar chart, where
 * clicking a bar moves it into a second, red-painted series, up to two months at a time. initChart
 * builds the AxisChart from the shared data and avg arrays, using the coord keys as month labels.
 * newChart passes that chart to the OutputChart component when the render flag is set or the
 * component has no chart URI yet. imageClicked turns the clicked x-axis label into a column index
 * and toggles the selection. setShowAverage rebuilds the chart with or without the green average
 * line.
 */
package alu.osp.web.testgraph.view;

import com.icesoft.faces.component.outputchart.OutputChart;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.faces.event.ActionEvent;

import org.krysalis.jcharts.axisChart.AxisChart;
import org.krysalis.jcharts.chartData.AxisChartDataSet;
import org.krysalis.jcharts.chartData.DataSeries;
import org.krysalis.jcharts.properties.AxisProperties;
import org.krysalis.jcharts.properties.ChartProperties;
import org.krysalis.jcharts.properties.LineChartProperties;
import org.krysalis.jcharts.properties.PointChartProperties;
import org.krysalis.jcharts.properties.StackedBarChartProperties;
import org.krysalis.jcharts.types.ChartType;

/**
 * COntrôleur pour exemple icefaces
 */
public class PortletController{
	
	private boolean showAverage = false;
	
	private AxisChart axisChart;
	
	
	private boolean render = true;
	
	private String clickedValue = "";
	
	/**
	 * Row 0 holds unselected values and row 1 selected ones; a month's value sits in one row with
	 * zero in the other, so its stacked bar is yellow or red. Selecting index 5 moves 60 from row
	 * 0 to row 1.
	 */
	double[][] data = new double[ ][ ] {
		  { 10, 20, 30, 40,50,60,60,50,40,30,20,10},
		  { 0, 0, 0, 0,0,0,0,0,0,0,0,0}
		};
	
	double[][] avg = new double[ ][ ] {
			  { 30, 30, 30, 30,30,30,30,30,30,30,30,30}
			};
	
	LinkedHashMap<String, Integer> coord;
	
	/**
	 * Indices of selected months in click order, kept at two or fewer by imageClicked.
	 */
	ArrayList<Integer> selected = new ArrayList<Integer>(2);
	
	 public PortletController( ) {
		 init();
	 }
	 
	 private void init() {

		 // A LinkedHashMap keeps insertion order, so keySet yields January to December as the
		 // x-axis labels, and each value minus one is that month's column in data.
		 coord = new LinkedHashMap<String, Integer>(12);
		 coord.put("Janvier", 1);
		 coord.put("Février",2);
		 coord.put("Mars",3);
		 coord.put("Avril",4);
		 coord.put("Mai",5);
		 coord.put("Juin",6);
		 coord.put("Juillet",7);
		 coord.put("Aout",8);
		 coord.put("Septembre",9);
		 coord.put("Octobre",10);
		 coord.put("Novembre",11);
		 coord.put("Décembre",12);
		 
		 initChart();
	 }
	 
	 
	
	public boolean isShowAverage() {
		return showAverage;
	}

	public void setShowAverage(boolean showAverage) {
		if ( showAverage != this.showAverage ){
			this.showAverage = showAverage;
			initChart();
			render = true;
		}
	}	
	
	
	private void initChart(){
		
		try{
		 DataSeries dataSeries =
		    new DataSeries(coord.keySet().toArray(new String[coord.size()]), " ", "KW", "Electricité");

		  // specific props
		  StackedBarChartProperties stackedBarProperties = new StackedBarChartProperties();
		  Paint[] paints = { Color.yellow, Color.red };
		  AxisChartDataSet axisChartDataSet =
		    new AxisChartDataSet(data, new String[] { "Elec", "Elec" },
		      paints, ChartType.BAR_STACKED, stackedBarProperties);
		  dataSeries.addIAxisPlotDataSet(axisChartDataSet);
		  
		  Stroke[] strokes   = { LineChartProperties.DEFAULT_LINE_STROKE };
		  Shape[] shapes     = { PointChartProperties.SHAPE_DIAMOND };
		  LineChartProperties lineChartProperties = new LineChartProperties(strokes,shapes);
		  axisChartDataSet = new AxisChartDataSet(avg,   new String[] { "Moy" },
			      new Paint[] { Color.green }, ChartType.LINE, lineChartProperties);
		  // The average dataset is always built but only added to the series when showAverage is
		  // true.
		  if ( showAverage ){
			  dataSeries.addIAxisPlotDataSet(axisChartDataSet);
		  }
		  
		 
		  ChartProperties chartProperties = new ChartProperties();  
		  chartProperties.setEdgePadding(0.0F);
		  
		  AxisProperties axisProperties = new AxisProperties();  
		  axisProperties.setXAxisLabelsAreVertical(true);
		  
		  axisChart = new AxisChart(dataSeries,chartProperties,axisProperties,null, 450, 300);
		  
		  
		  
		}
		catch(Exception e)
		{
		  // On failure axisChart keeps its previous value; if that is null, the next newChart call
		  // runs init again.
		  e.printStackTrace();
		}
	}
	 
	 public boolean newChart(OutputChart component){
		 
		 if ( axisChart == null ){
			 init();
		 }
		 // Returns false only when render is false and the component already has a chart URI;
		 // otherwise the chart is set and render cleared.
		 if ( !(render || component.getChartURI() == null) ){
			return false;
		 }
		 component.setChart(axisChart);
		 render=false;
		 return true;
		 
	 }
	 
	 
	 private void select(int index){
		 data[1][index] = data[0][index];
		 data[0][index] = 0;
		 render=true;
	 }
	 
	 private void unselect(int index){
		 data[0][index] = data[1][index];
		 data[1][index] = 0;
		 render=true;
	 }
	 
	 public void imageClicked(ActionEvent event) {
		if ( event.getSource() instanceof OutputChart ){
			OutputChart chart = (OutputChart)event.getSource();
			
			
			if ( chart.getClickedImageMapArea().getXAxisLabel() != null ){
				
				// For example, "Mars" maps to 3, giving column index 2.
				int index = coord.get(
						chart.getClickedImageMapArea().getXAxisLabel()
						)-1;
				
				/*si le mois actuel apparait dans la liste des mois selectionés , le supprimer*/
				
				if ( data[0][index]>0 ){
					 // A positive row 0 value means the month is unselected; a click on a third
					 // month is ignored while two are selected.
					 if( !selected.contains(index) && selected.size() < 2){
						 selected.add(index);
						 select(index);
					 }
				}
				else if ( selected.contains(index) ){
					// Removal is by position, so after removing position 0 the other selected
					// month moves to position 0.
					if( selected.get(0)==index ) {
						selected.remove(0);
						unselect(index);
					}
					else if( selected.get(1)==index ) {
						selected.remove(1);
						unselect(index);
					}
				}
		
				// Shows the clicked label and the value of the clicked map area, separated by a
				// colon.
				setClickedValue(chart.getClickedImageMapArea().getXAxisLabel()
					+ "  :  " +
					chart.getClickedImageMapArea().getValue()
					);
				
			}
			
			
	
		}
	}


	public String getClickedValue() {
		return clickedValue;
	}


	public void setClickedValue(String clickedValue) {
		this.clickedValue = clickedValue;
	}
}
