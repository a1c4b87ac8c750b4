-- Tables of the MODIFICAR DATOS dialog (FormModificarDetalleChile) and its listing.

CREATE TABLE color (
    co_cod integer PRIMARY KEY,
    co_descripcion varchar(60)
);

CREATE TABLE marca (
    mar_cod integer PRIMARY KEY,
    mar_descripcion varchar(60),
    mar_borrado integer NOT NULL DEFAULT 0
);

CREATE TABLE modelo (
    mo_cod integer PRIMARY KEY,
    mo_descripcion varchar(60)
);

CREATE TABLE anfabricacion (
    anfa_cod integer PRIMARY KEY,
    anfa_descripcion varchar(60),
    anfa_borrado integer NOT NULL DEFAULT 0
);

CREATE TABLE tipvehiculo (
    tip_cod integer PRIMARY KEY,
    tip_descripcion varchar(60)
);

CREATE TABLE procedencia (
    prc_cod integer PRIMARY KEY,
    prc_descri varchar(60)
);

CREATE TABLE importador (
    imp_cod integer PRIMARY KEY,
    imp_razon varchar(100)
);

CREATE TABLE compras (
    com_id serial PRIMARY KEY,
    com_contenedor varchar(30),
    com_bl varchar(30)
);

CREATE TABLE detalle_compra (
    dc_id serial PRIMARY KEY,
    com_id integer NOT NULL REFERENCES compras,
    dc_chasis varchar(30) NOT NULL,
    dc_marca integer,
    dc_modelo integer,
    dc_anio integer,
    dc_color integer,
    dc_tipo integer,
    dc_procedencia integer,
    dc_importador integer,
    dc_precio_compra numeric(14,2) NOT NULL DEFAULT 0,
    dc_costoflete numeric(14,2) NOT NULL DEFAULT 0,
    dc_desconsolidada numeric(14,2) NOT NULL DEFAULT 0,
    dc_garantia numeric(14,2) NOT NULL DEFAULT 0,
    dc_docpagajapon numeric(14,2) NOT NULL DEFAULT 0,
    dc_comihansa numeric(14,2) NOT NULL DEFAULT 0,
    dc_cominestor numeric(14,2) NOT NULL DEFAULT 0,
    dc_comicontenedor numeric(14,2) NOT NULL DEFAULT 0,
    dc_comijose numeric(14,2) NOT NULL DEFAULT 0,
    dc_fob numeric(14,2) NOT NULL DEFAULT 0,
    dc_flete numeric(14,2) NOT NULL DEFAULT 0,
    dc_otrosgastos numeric(14,2) NOT NULL DEFAULT 0,
    dc_porcentaje numeric(14,2) NOT NULL DEFAULT 0,
    dc_totalus numeric(14,2) NOT NULL DEFAULT 0,
    dc_entregaus numeric(14,2) NOT NULL DEFAULT 0,
    dc_saldous numeric(14,2) NOT NULL DEFAULT 0,
    dc_totalgeneral numeric(14,2) NOT NULL DEFAULT 0,
    dc_asingnado integer NOT NULL DEFAULT 0
);

-- images of a vehicle, by chassis (AGG IMAGEN)
CREATE TABLE imagenes (
    ima_id serial PRIMARY KEY,
    ima_chasis varchar(30) NOT NULL,
    ima_imagen bytea NOT NULL
);
