/* Stand-in for the framework's page of relation rows; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.facade;

import java.io.Serializable;

public class ResultPage {

    private final Serializable[][] data;

    public ResultPage(Serializable[][] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    public String getString(int row, int column) {
        return (String) data[row][column];
    }

    public Serializable[][] getData() {
        return data;
    }
}
