package app.di.component;

public interface WorkerComponent {

    interface WorkerComponentBuilder {
    }
}
