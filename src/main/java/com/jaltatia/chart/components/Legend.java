package com.jaltatia.chart.components;

/** The key of colours and data set labels under the chart. */
public class Legend extends ComponentBase {
}
