package app.di.component;

import androidx.work.ListenableWorker;

public interface WorkerComponent {

    interface WorkerComponentBuilder {
        WorkerComponentBuilder worker(ListenableWorker worker);
        WorkerComponent build();
    }
}
