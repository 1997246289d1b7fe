/*
 * Tests PortletController using a chart component that keeps its chart and clicked image-map area
 * in plain fields. click() simulates a click on a month by setting that area and firing an
 * ActionEvent. rendered() checks the change flag: newChart hands a chart over once, and after a
 * chart URI is set it reports no change. The tests cover month selection, the average series and
 * the click label.
 */
package alu.osp.web.testgraph.view;

import static org.junit.Assert.*;

import com.icesoft.faces.component.outputchart.OutputChart;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;
import org.junit.Test;
import org.krysalis.jcharts.Chart;
import org.krysalis.jcharts.axisChart.AxisChart;
import org.krysalis.jcharts.encoders.PNGEncoder;
import org.krysalis.jcharts.imageMap.ImageMapArea;
import org.krysalis.jcharts.imageMap.RectMapArea;

public class PortletControllerTest {
	/** Keeps chart and clicked area in fields: OutputChart's own need a FacesContext. */
	static class TestChart extends OutputChart {
		AxisChart chart;
		ImageMapArea area;
		public void setChart(Chart chart) { this.chart = (AxisChart) chart; }
		public ImageMapArea getClickedImageMapArea() { return area; }
	}

	PortletController controller = new PortletController();
	TestChart component = new TestChart();
	/**
	 * Copy of the starting month values, taken before any click, so the tests can check that
	 * unselecting restores them.
	 */
	double[] months = controller.data[0].clone();

	void click(String month) {
		// Every click carries 30 as the area value. The 60 and 40 seen later come from the
		// controller's own data, so only the month label drives the result.
		component.area = new RectMapArea(new Rectangle2D.Float(), 30, month, "Elec");
		controller.imageClicked(new ActionEvent(component));
	}

	void rendered() throws Exception {
		assertTrue(controller.newChart(component));
		// A chart URI makes the component look already rendered, so a second newChart with nothing
		// changed returns false.
		component.setChartURI(new URI("/chart"));
		assertFalse(controller.newChart(component));
	}

	@Test
	public void chartIsHandedOverWhenChanged() throws Exception {
		rendered();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		PNGEncoder.encode(component.chart, png);
		assertTrue(png.size() > 0);
		click("Mars");
		assertTrue(controller.newChart(component));
	}

	@Test
	public void averageLineIsAddedAndRemoved() throws Exception {
		rendered();
		assertEquals(1, component.chart.getIAxisDataSeries().size());
		controller.setShowAverage(true);
		rendered();
		assertEquals(2, component.chart.getIAxisDataSeries().size());
		// Setting the same flag again is no change, so no new chart is handed over.
		controller.setShowAverage(true);
		assertFalse(controller.newChart(component));
		controller.setShowAverage(false);
		rendered();
		assertEquals(1, component.chart.getIAxisDataSeries().size());
	}

	@Test
	public void twoMonthsAtMostAreSelectedAndUnselected() {
		click("Mars");
		click("Juin");
		click("Avril");
		// With Mars and Juin already selected, Avril is refused. Mars's 30 and Juin's 60 moved to
		// the second series at indexes 2 and 5, while Avril's 40 stays in the first.
		assertArrayEquals(new double[] { 0, 0, 30, 0, 0, 60, 0, 0, 0, 0, 0, 0 }, controller.data[1], 0);
		assertEquals(40, controller.data[0][3], 0);
		click("Juin");
		assertEquals(60, controller.data[0][5], 0);
		click("Mars");
		assertArrayEquals(months, controller.data[0], 0);
		assertTrue(controller.selected.isEmpty());
	}

	@Test
	public void clickShowsMonthAndValue() {
		click("Mars");
		assertEquals("Mars  :  30.0", controller.getClickedValue());
	}

	@Test
	public void clicksWithoutMonthOrChartChangeNothing() {
		// A null month, and an event from a component that is not a chart, are both ignored.
		click(null);
		controller.imageClicked(new ActionEvent(new UICommand()));
		assertArrayEquals(months, controller.data[0], 0);
		assertEquals("", controller.getClickedValue());
	}
}
