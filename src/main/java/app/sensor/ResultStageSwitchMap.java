package app.sensor;

public final class ResultStageSwitchMap {

    public static final int[] $SwitchMap$app$sensor$ResultStage = new int[ResultStage.values().length];

    static {
        $SwitchMap$app$sensor$ResultStage[ResultStage.UNKNOWN.ordinal()] = 1;
        $SwitchMap$app$sensor$ResultStage[ResultStage.FINAL.ordinal()] = 2;
        $SwitchMap$app$sensor$ResultStage[ResultStage.INTERMEDIATE.ordinal()] = 3;
    }
}
