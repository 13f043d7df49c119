package cn.raltenex.anchovy.complain;

import java.io.PrintStream;

public class CaseReport extends EobReport {

    public CaseReport() {
        // Sets the inherited level to 2. The three hooks below write nothing.
        level = 2;
    }

    @Override
    public void generateContent() {

    }

    @Override
    public void writeByMode(PrintStream psEob) {

    }

    @Override
    public void onReportWritten() {

    }

}
